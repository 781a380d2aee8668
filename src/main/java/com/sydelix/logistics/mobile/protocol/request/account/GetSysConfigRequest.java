package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.GetSysConfigResponse;

public class GetSysConfigRequest extends BestRequest<GetSysConfigResponse> {
    /**
     * Names the setting to fetch. check() accepts any key, null included.
     */
    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public Class<GetSysConfigResponse> getResponseClass() {
        return GetSysConfigResponse.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "getSysConfig.do";
    }
}
