/*
 * Field-less request for the getOrderFilter.do call. Its getResponseClass result,
 * GetOrderFilterResponse, must match the BestRequest type argument, and the generic return type
 * enforces this at compile time.
 */
package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.GetOrderFilterResponse;

public class GetOrderFilterRequest extends BestRequest<GetOrderFilterResponse> {

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "getOrderFilter.do";
    }

    @Override
    public Class<GetOrderFilterResponse> getResponseClass() {
        return GetOrderFilterResponse.class;
    }
}
