/*
 * Holds two code strings for a site login; the empty constructor leaves both null so they can be
 * filled in field by field later.
 */
package com.ixvoro.android.lqstation.model.request;

public class SiteLoginReqModel {
    public String serviceProvideCode;
    public String serviceSiteCode;

    public SiteLoginReqModel() {
    }

    public SiteLoginReqModel(String serviceProvideCode, String serviceSiteCode) {
        this.serviceProvideCode = serviceProvideCode;
        this.serviceSiteCode = serviceSiteCode;
    }
}
