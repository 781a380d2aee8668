/*
 * Carries one delivery code string for the findRealOrder4Print.do call, whose result is typed as
 * FindRealOrder4PrintResponse.
 */
package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.FindRealOrder4PrintResponse;

public class FindRealOrder4PrintRequest extends BestRequest<FindRealOrder4PrintResponse> {
    /**
     * Null until setDeliveryCode is called. The value is kept verbatim, with no trimming or format
     * check, and the getter returns it unchanged.
     */
    private String deliveryCode;

    public String getDeliveryCode() {
        return deliveryCode;
    }

    public void setDeliveryCode(String deliveryCode) {
        this.deliveryCode = deliveryCode;
    }

    @Override
    public Class<FindRealOrder4PrintResponse> getResponseClass() {
        return FindRealOrder4PrintResponse.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "findRealOrder4Print.do";
    }
}
