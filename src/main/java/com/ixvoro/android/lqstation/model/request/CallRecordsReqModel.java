/*
 * Request body carrying one bill code, set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class CallRecordsReqModel {
    public String billCode;

    public CallRecordsReqModel(String billCode) {
        this.billCode = billCode;
    }
}
