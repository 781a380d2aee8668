/*
 * Request body identifying one bill by bill code and express code. The empty constructor leaves
 * both fields null.
 */
package com.ixvoro.android.lqstation.model.request;

public class CancelSignReqModel {
    public String billCode;

    public String expressCode;

    public CancelSignReqModel(String billCode, String expressCode) {
        this.billCode = billCode;
        this.expressCode = expressCode;
    }

    public CancelSignReqModel() {
    }
}
