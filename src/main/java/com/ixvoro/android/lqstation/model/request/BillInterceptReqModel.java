/*
 * Request body listing waybills to intercept. Each entry is built with its bill code and express
 * company code, while the list itself is assigned directly.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

public class BillInterceptReqModel {
    public List<InterceptItemReqModel> waybills;

    public static class InterceptItemReqModel {
        public String billCode;
        public String expressCode;

        public InterceptItemReqModel(String billCode, String expressCode) {
            this.billCode = billCode;
            this.expressCode = expressCode;
        }
    }
}
