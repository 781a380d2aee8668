package com.sydelix.logistics.mobile.protocol.response.account;

import com.sydelix.logistics.mobile.protocol.response.BestResponse;

/**
 * Carries imgId, like UploadPayImgResponse; null when the answer omits it.
 */
public class RemovePayCodeResponse extends BestResponse {
    private String imgId;

    public String getImgId() {
        return imgId;
    }

    public void setImgId(String imgId) {
        this.imgId = imgId;
    }
}
