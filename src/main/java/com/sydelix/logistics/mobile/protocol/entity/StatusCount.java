package com.sydelix.logistics.mobile.protocol.entity;

import com.sydelix.logistics.mobile.protocol.enume.ShippingStatus;
import java.io.Serializable;

/**
 * The number of orders in one status.
 */
public class StatusCount implements Serializable {
    private static final long serialVersionUID = 1L;

    // a ShippingStatus value
    private String status;
    /**
     * Boxed, so an absent count is null, not 0.
     */
    private Long count;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
