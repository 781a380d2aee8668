/*
 * Carries one shipping request id for a call whose method name is getOrderRecords.do, a name not
 * derived from the class name, with GetRecordResponse as the result type.
 */
package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.GetRecordResponse;

public class GetRecordRequest extends BestRequest<GetRecordResponse> {

    /**
     * A boxed Long, so it is null when unset, and unboxing getShippingRequestId() to long in that
     * state throws NullPointerException.
     */
    private Long shippingRequestId;

    public Long getShippingRequestId() {
        return shippingRequestId;
    }

    public void setShippingRequestId(Long shippingRequestId) {
        this.shippingRequestId = shippingRequestId;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "getOrderRecords.do";
    }

    @Override
    public Class<GetRecordResponse> getResponseClass() {
        return GetRecordResponse.class;
    }
}
