/*
 * Reject request for one bill with a reason, where expressCode is serialized as
 * expressCompanyCode.
 */
package com.ixvoro.android.lqstation.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class RejectGoodsReqModel {
    public String billCode;
    @JsonProperty("expressCompanyCode")
    public String expressCode;
    public String rejectReason;
}
