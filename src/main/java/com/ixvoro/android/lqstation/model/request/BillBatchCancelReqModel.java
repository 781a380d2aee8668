/*
 * Request body listing waybills to cancel. Each CancelModel pairs a bill code with its express
 * company code, and the constructor takes both in that order.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

public class BillBatchCancelReqModel {
    public static class CancelModel {
        public String billCode;
        public String expressCode;

        public CancelModel(String billCode, String expressCode) {
            this.billCode = billCode;
            this.expressCode = expressCode;
        }
    }

    public List<CancelModel> cancelList;
}
