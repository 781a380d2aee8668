/*
 * Request body carrying one site code, set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class CheckSiteCodeReqModel {
    public String siteCode;

    public CheckSiteCodeReqModel(String siteCode) {
        this.siteCode = siteCode;
    }
}
