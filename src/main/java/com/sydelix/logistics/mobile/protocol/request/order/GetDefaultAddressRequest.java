/*
 * Names the getDefaultAddress.do call and binds it to GetDefaultAddressResponse. With no fields of
 * its own, the request carries no per-call input here, and two instances differ only in inherited
 * state.
 */
package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.GetDefaultAddressResponse;

/**
 * 查询默认地址
 */
public class GetDefaultAddressRequest extends BestRequest<GetDefaultAddressResponse> {

    @Override
    public void check() throws ApiException {

    }

    @Override
    public String getApiMethodName() {
        return "getDefaultAddress.do";
    }

    @Override
    public Class<GetDefaultAddressResponse> getResponseClass() {
        return GetDefaultAddressResponse.class;
    }
}
