/*
 * Names the getAllArea.do call and its GetAllAreaResponse result type. It has no fields, so every
 * instance carries nothing beyond what its superclass holds.
 */
package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.GetAllAreaResponse;

/**
 * 获取所有区域地址
 */
public class GetAllAreaRequest extends BestRequest<GetAllAreaResponse> {
    @Override
    public void check() throws ApiException {

    }

    @Override
    public String getApiMethodName() {
        return "getAllArea.do";
    }

    @Override
    public Class<GetAllAreaResponse> getResponseClass() {
        return GetAllAreaResponse.class;
    }
}
