/*
 * Paged recharge history: Jackson maps the JSON key rows to orderList and the key summary to
 * summaryList, next to the total and records counts.
 */
package com.ixvoro.android.lqstation.model.response.history;

import com.ixvoro.android.lqstation.model.request.RechargeSummary;
import com.ixvoro.android.lqstation.model.response.OrderHistoryModel;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RechargeHistoryModel {

    public int total;

    public int records;

    @JsonProperty(value = "rows")
    public List<OrderHistoryModel> orderList;

    @JsonProperty(value = "summary")
    public List<RechargeSummary> summaryList;
}
