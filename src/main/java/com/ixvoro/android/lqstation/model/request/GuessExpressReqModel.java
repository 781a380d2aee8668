/*
 * Request body carrying one bill code, set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request;

public class GuessExpressReqModel {
    public String billCode;

    public GuessExpressReqModel(String billCode) {
        this.billCode = billCode;
    }
}
