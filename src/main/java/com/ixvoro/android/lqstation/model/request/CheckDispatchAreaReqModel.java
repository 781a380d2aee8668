/*
 * Request body pairing a site code with a dispatch area code, both set at construction.
 */
package com.ixvoro.android.lqstation.model.request;

public class CheckDispatchAreaReqModel {
    public String siteCode;
    public String dispatchAreaCode;

    public CheckDispatchAreaReqModel(String siteCode, String dispatchAreaCode) {
        this.siteCode = siteCode;
        this.dispatchAreaCode = dispatchAreaCode;
    }
}
