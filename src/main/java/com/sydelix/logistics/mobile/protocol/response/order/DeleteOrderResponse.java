package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.response.BestResponse;

/**
 * count is a Long, so it is null, not 0, when absent.
 */
public class DeleteOrderResponse extends BestResponse {
    private Long count;

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
