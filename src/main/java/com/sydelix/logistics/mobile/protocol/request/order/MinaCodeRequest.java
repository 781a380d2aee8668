/*
 * Field-less request whose overrides report the fixed method name minaCode.do and MinaCodeResponse
 * as the result class. It takes no per-call input.
 */
package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.MinaCodeResponse;

/**
 * 小程序码请求
 */
public class MinaCodeRequest extends BestRequest<MinaCodeResponse> {
    @Override
    public Class<MinaCodeResponse> getResponseClass() {
        return MinaCodeResponse.class;
    }

    @Override
    public void check() throws ApiException {

    }

    @Override
    public String getApiMethodName() {
        return "minaCode.do";
    }
}
