/*
 * Wraps one int isOpen flag, which is set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class WxNotifyReqModel {
    public int isOpen;

    public WxNotifyReqModel(int isOpen) {
        this.isOpen = isOpen;
    }
}
