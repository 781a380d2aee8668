/*
 * Paged order history request for one month string, with page, size and month all set at
 * construction.
 */
package com.ixvoro.android.lqstation.model.request;

public class OrderHistoryRequest {
    public int page;
    public int size;
    public String month;

    public OrderHistoryRequest(int page, int size, String month) {
        this.page = page;
        this.size = size;
        this.month = month;
    }
}
