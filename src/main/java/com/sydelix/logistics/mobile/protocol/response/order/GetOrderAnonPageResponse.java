/*
 * Response carrying two strings, relativePath and shortUrl, each null until its setter runs. The
 * class derives neither from the other, so each must be set on its own.
 */
package com.sydelix.logistics.mobile.protocol.response.order;

import com.sydelix.logistics.mobile.protocol.response.BestResponse;

public class GetOrderAnonPageResponse extends BestResponse {

    //真实路径
    private String relativePath;

    //短网址
    private String shortUrl;

    public String getRelativePath() {
        return relativePath;
    }

    public void setRelativePath(String relativePath) {
        this.relativePath = relativePath;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }
}
