/*
 * Filters a paged waybill list by status, storage time, pickup time, express codes and remind way.
 */
package com.ixvoro.android.lqstation.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class WaybillListReqModel {
    public String statusCode;
    public FilterTimeReqModel instorageTime;
    public FilterTimeReqModel pickupTime;
    public List<String> expressCodes;
    public int page;
    /**
     * Jackson reads and writes this field under the JSON name "rows", not "size".
     */
    @JsonProperty(value = "rows")
    public int size;
    public String remindWay;
}
