/*
 * Request body listing waybills to cancel under the key cancelList. Each CancleModel holds a bill
 * code and an express code, both set by its constructor.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

public class BillBatchCancleReqModel {
    public static class CancleModel {
        public String billCode;
        public String expressCode;

        public CancleModel(String billCode, String expressCode, String remark) {
            this.billCode = billCode;
            this.expressCode = expressCode;
        }
    }

    public List<CancleModel> cancelList;
}
