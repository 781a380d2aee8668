package com.sydelix.logistics.mobile.protocol.request.address;

import com.sydelix.logistics.mobile.protocol.exception.ApiException;
import com.sydelix.logistics.mobile.protocol.request.BestRequest;
import com.sydelix.logistics.mobile.protocol.response.address.NewParseImageResponse;

public class NewParseImageRequest extends BestRequest<NewParseImageResponse> {
    /**
     * The whole image as Base64 text, held in memory as one String; it takes 4 characters per 3
     * bytes, so a 3 MB image is about 4 MB of text.
     */
    private String base64;

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    @Override
    public Class<NewParseImageResponse> getResponseClass() {
        return NewParseImageResponse.class;
    }

    @Override
    public void check() throws ApiException {
    }

    @Override
    public String getApiMethodName() {
        return "newParseImage.do";
    }
}
