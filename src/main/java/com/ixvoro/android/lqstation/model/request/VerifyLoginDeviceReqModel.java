/*
 * Pairs a mobile number with a device ID, both set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class VerifyLoginDeviceReqModel {
    public String mobile;
    public String deviceId;

    public VerifyLoginDeviceReqModel(String mobile, String deviceId) {
        this.mobile = mobile;
        this.deviceId = deviceId;
    }
}
