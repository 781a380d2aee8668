/*
 * One numbering rule offered for batch storage: key identifies the rule, while name and isSelect
 * are read from the JSON keys ruleName and select.
 */
package com.ixvoro.android.lqstation.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Desc  批量入库临时保存的运单号编码规则
 */
public class CodeRuleResModel {
    /**
     * 批量保存时，选择的编码的key，对应这个规则的key：none 20190704-0001、increase 001、dateIncrease 20190704-001、phone 手机号、billCode 完全取运单号
     */
    public String key; //编码key


    /**
     * String values that key can take, one per rule; the list includes shelfIncrease, which the
     * comment on key does not mention.
     */
    public static final String KEY_NONE = "none";
    public static final String KEY_INCREASE = "increase";
    public static final String KEY_DATE_INCREASE = "dateIncrease";
    public static final String KEY_PHONE = "phone";
    public static final String KEY_BILLCODE = "billCode";
    public static final String KEY_SHELF_INCREASE = "shelfIncrease";


    @JsonProperty("ruleName")
    public String name;//规则名字
    @JsonProperty("select")
    public boolean isSelect; //是否已经选中


}
