/*
 * Field-less request whose overrides report the updateClientPackage.do method name and
 * UpdateClientPackageResponse as its result class. It declares no package fields of its own.
 */
package com.sydelix.logistics.mobile.protocol.request.order;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.order.UpdateClientPackageResponse;

/**
 * 更新客户包裹数据
 */
public class UpdateClientPackageRequest extends BestRequest<UpdateClientPackageResponse> {

    @Override
    public Class<UpdateClientPackageResponse> getResponseClass() {
        return UpdateClientPackageResponse.class;
    }

    @Override
    public void check() throws ApiException {

    }

    @Override
    public String getApiMethodName() {
        return "updateClientPackage.do";
    }
}
