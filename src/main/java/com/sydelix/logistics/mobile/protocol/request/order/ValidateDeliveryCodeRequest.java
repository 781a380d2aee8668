/*
 * Request holding a single deliveryCode. It is tied to the method name validateDeliveryCode.do and
 * to ValidateDeliveryCodeResponse, whose class getResponseClass returns to match the generic type
 * argument.
 */
package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.ValidateDeliveryCodeResponse;

public class ValidateDeliveryCodeRequest extends BestRequest<ValidateDeliveryCodeResponse> {

    private String deliveryCode;

    /**
     * check throws nothing and inspects nothing, so a null or blank deliveryCode is not rejected
     * here.
     */
    @Override
    public void check() throws ApiException {

    }

    @Override
    public String getApiMethodName() {
        return "validateDeliveryCode.do";
    }

    @Override
    public Class<ValidateDeliveryCodeResponse> getResponseClass() {
        return ValidateDeliveryCodeResponse.class;
    }

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }
}
