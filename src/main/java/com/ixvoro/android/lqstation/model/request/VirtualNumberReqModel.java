/*
 * Pairs a mobile phone number with a waybill code, both set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class VirtualNumberReqModel {
    public String mobilePhone;
    public String billCode;

    public VirtualNumberReqModel(String mobilePhone, String billCode) {
        this.mobilePhone = mobilePhone;
        this.billCode = billCode;
    }
}
