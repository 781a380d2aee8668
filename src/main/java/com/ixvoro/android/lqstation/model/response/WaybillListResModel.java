/*
 * Page of waybill rows. The JSON key records fills total, and the key total fills records.
 */
package com.ixvoro.android.lqstation.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class WaybillListResModel {
    @JsonProperty("records")
    public int total;
    @JsonProperty("total")
    public int records;

    public List<WaybillListItemResModel> rows;
}
