/*
 * Request body for one bill, where expressCode is sent under the JSON key expressCompanyCode.
 */
package com.ixvoro.android.lqstation.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BillReceiverReqModel {
    public String billCode;
    @JsonProperty("expressCompanyCode")
    public String expressCode;
}
