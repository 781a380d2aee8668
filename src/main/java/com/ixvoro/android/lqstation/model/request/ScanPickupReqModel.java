/*
 * Scan pickup request made of a bill code and a status code.
 */
package com.ixvoro.android.lqstation.model.request;

/**
 * Description : 扫描取件Request
 */
public class ScanPickupReqModel {
    public String billCode;
    public String statusCode;
}
