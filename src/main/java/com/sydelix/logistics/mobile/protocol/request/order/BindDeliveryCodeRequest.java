package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.BindDeliveryCodeResponse;

public class BindDeliveryCodeRequest extends BestRequest<BindDeliveryCodeResponse> {
    /**
     * Pairs one order id with one deliveryCode, the field of the same name in ShippingRequest.
     */
    private Long id;
    /**
     * check() accepts a null id or code.
     */
    private String deliveryCode;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    @Override
    public Class<BindDeliveryCodeResponse> getResponseClass() {
        return BindDeliveryCodeResponse.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "bindDeliveryCode.do";
    }
}
