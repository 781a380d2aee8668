/*
 * Request body carrying one device ID, set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class DeleteLoginDeviceReqModel {
    public String deviceId;

    public DeleteLoginDeviceReqModel(String deviceId) {
        this.deviceId = deviceId;
    }
}
