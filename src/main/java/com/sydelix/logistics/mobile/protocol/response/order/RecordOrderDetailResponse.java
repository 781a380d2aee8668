package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.entity.ShippingRequest;
import com.sydelix.logistics.mobile.protocol.response.BestResponse;

/**
 * A single ShippingRequest under the key shippingRequest; null when absent.
 */
public class RecordOrderDetailResponse extends BestResponse {
    private ShippingRequest shippingRequest;

    public ShippingRequest getShippingRequest() {
        return shippingRequest;
    }

    public void setShippingRequest(ShippingRequest shippingRequest) {
        this.shippingRequest = shippingRequest;
    }
}
