/*
 * Status lookup result for one bill: a numeric resultCode with its resultDesc text, and the
 * carrier code read from the JSON key expressCompanyCode.
 */
package com.ixvoro.android.lqstation.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BillStatusResModel {


    /**
     * 运单号
     */
    public String billCode;
    /**
     * 运单状态码
     */
    public int resultCode;

    public String resultDesc;

    /**
     * 快递公司编码
     */
    @JsonProperty("expressCompanyCode")
    public String expressCode;
}
