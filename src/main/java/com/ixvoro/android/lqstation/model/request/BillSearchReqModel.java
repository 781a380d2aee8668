/*
 * Paged bill search by query text and query type, where size is serialized under the key rows.
 */
package com.ixvoro.android.lqstation.model.request;

import com.fasterxml.jackson.annotation.JsonProperty;

public class BillSearchReqModel {
    @JsonProperty("rows")
    public int size;
    public int page;
    public String queryInfo;
    public String queryType;
}
