/*
 * Paged request for one day string, where size goes out as rows in JSON.
 */
package com.ixvoro.android.lqstation.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DailyOperateDetailsReqModel {
    @JsonProperty("rows")
    public int size;
    public int page;
    public String dayStr;

}
