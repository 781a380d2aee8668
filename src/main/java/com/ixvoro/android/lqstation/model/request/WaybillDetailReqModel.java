/*
 * Identifies one waybill by its bill code and express code.
 */
package com.ixvoro.android.lqstation.model.request;

public class WaybillDetailReqModel {
    public String billCode;
    public String expressCode;
}
