/*
 * Request body listing waybills to reject. Each RejectModel carries a bill code, an express
 * company code and a free-text reason, and all three are supplied together in its constructor.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

public class BillBatchRejectReqModel {
    public static class RejectModel {
        public String billCode;
        public String expressCode;
        public String rejectReason;

        public RejectModel(String billCode, String expressCode, String rejectReason) {
            this.billCode = billCode;
            this.expressCode = expressCode;
            this.rejectReason = rejectReason;
        }
    }
    public List<RejectModel> rejectList;
}
