/*
 * Declares a request with no fields of its own for the getAvailableExpress.do call. Its result
 * type, GetAvailableExpressResponse, is fixed both by the BestRequest type parameter and by
 * getResponseClass.
 */
package com.sydelix.logistics.mobile.protocol.request.address;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.address.GetAvailableExpressResponse;

public class GetAvailableExpressRequest extends BestRequest<GetAvailableExpressResponse> {


    @Override
    public void check() throws ApiException {

    }

    @Override
    public String getApiMethodName() {
        return "getAvailableExpress.do";
    }

    @Override
    public Class<GetAvailableExpressResponse> getResponseClass() {
        return GetAvailableExpressResponse.class;
    }
}
