/*
 * Wraps one lookup key string, which is supplied through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class SiteInfoByKeyReqModel {
    public String key;

    public SiteInfoByKeyReqModel(String key) {
        this.key = key;
    }
}
