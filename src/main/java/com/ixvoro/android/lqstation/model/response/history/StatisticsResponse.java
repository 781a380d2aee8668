/*
 * Response of three counts: total, successCount and failedCount.
 */
package com.ixvoro.android.lqstation.model.response.history;

public class StatisticsResponse {
    public int total;
    public int successCount;
    public int failedCount;
}
