package com.sydelix.logistics.mobile.protocol.request.account;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.account.UploadPayImgResponse;

/**
 * Declares no fields; only the method name uploadPayImg.do and the response type are set here.
 */
public class UploadPayImgRequest extends BestRequest<UploadPayImgResponse> {

    @Override
    public Class<UploadPayImgResponse> getResponseClass() {
        return UploadPayImgResponse.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "uploadPayImg.do";
    }
}
