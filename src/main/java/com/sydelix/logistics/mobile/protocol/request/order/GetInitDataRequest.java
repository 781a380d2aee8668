/*
 * Field-less request whose only behaviour is to report the fixed method name getInitData.do and
 * the GetInitDataResponse class, which matches the type argument given to BestRequest.
 */
package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.GetInitDataResponse;

public class GetInitDataRequest extends BestRequest<GetInitDataResponse> {

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "getInitData.do";
    }

    @Override
    public Class<GetInitDataResponse> getResponseClass() {
        return GetInitDataResponse.class;
    }
}
