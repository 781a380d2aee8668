/*
 * Wraps one SMS signature string, which is set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class SmsSignSettingReqModel {
    public String signature;

    public SmsSignSettingReqModel(String signature) {
        this.signature = signature;
    }
}
