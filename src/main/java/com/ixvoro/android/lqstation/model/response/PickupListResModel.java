/*
 * One row of a pickup list. Jackson maps the JSON keys expressCompanyName, expressCompanyCode and
 * goodsStatusCode onto the shorter field names.
 */
package com.ixvoro.android.lqstation.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * @description: 取件列表类
 */
public class PickupListResModel {

    public String billCode;
    public String receiverName;
    public String receiverPhone;
    public String shelfName;
    public String expressLogo;
    //快递公司名
    @JsonProperty("expressCompanyName")
    public String expressName;
    //快递公司编号
    @JsonProperty("expressCompanyCode")
    public String expressCode;
    //货状态summary
    public String statusName;
    //状态码
    @JsonProperty("goodsStatusCode")
    public String statusCode;
    //货件数量
    public String goodsNumber;
    public String shelfNum;
    
    /**
     * Selection starts false and is a boxed Boolean, so it can also hold null.
     */
    public Boolean isSelect =false;
}
