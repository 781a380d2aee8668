package com.ixvoro.android.lqstation.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @description: 存货返回类
 */
public class StoreGoodsResModel {
    /**
     * 运单号
     */
    public String billCode;
    /**
     * 快递公司编码
     */
    @JsonProperty("expressCompanyCode")
    public String expressCode;
    /**
     * 返回码
     */
    public int resultCode;
    /**
     * 返回描述
     */
    public String resultDesc;
}
