/*
 * Request with a key string and a needRealName flag. It is mapped to the method name
 * bindStampRange.do, and getResponseClass returns BindStampRangeResponse to match the BestRequest
 * type argument.
 */
package com.sydelix.logistics.mobile.protocol.request.stamp;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.stamp.BindStampRangeResponse;

/**
 * 虚拟站点备案
 */
public class BindStampRangeRequest extends BestRequest<BindStampRangeResponse> {

    /**
     * The key is passed through unchanged, because nothing in this class validates or trims it.
     */
    private String key;

    /**
     * 是否需要实名认证
     */
    private boolean needRealName;

    /**
     * needRealName is a primitive, so it reads false until setNeedRealName(true) is called.
     */
    public boolean isNeedRealName() {
        return needRealName;
    }

    public void setNeedRealName(boolean needRealName) {
        this.needRealName = needRealName;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public Class<BindStampRangeResponse> getResponseClass() {
        return BindStampRangeResponse.class;
    }

    /**
     * check is empty, so no field is required before the request is used.
     */
    @Override
    public void check() throws ApiException {

    }

    @Override
    public String getApiMethodName() {
        return "bindStampRange.do";
    }
}
