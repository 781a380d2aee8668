/*
 * Request body listing waybills by bill code. Each Waybills entry is created with the express code
 * BESTEXP, whatever bill code it wraps.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

public class BatchBillReceiverReqModel {
    public List<Waybills> waybills ;

    public static class Waybills {
        public String expressCode = "BESTEXP";
        public String billCode ;

        public Waybills(String billCode) {
            this.billCode = billCode;
            this.expressCode = "BESTEXP";
        }
    }
}
