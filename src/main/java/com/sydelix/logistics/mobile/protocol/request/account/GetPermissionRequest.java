package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.GetPermissionResponse;

/**
 * Declares no fields of its own; only the method name and the response type GetPermissionResponse
 * are set here.
 */
public class GetPermissionRequest extends BestRequest<GetPermissionResponse> {

    @Override
    public Class<GetPermissionResponse> getResponseClass() {
        return GetPermissionResponse.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "getPermission.do";
    }
}
