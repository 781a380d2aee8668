/*
 * Request body tying call information to one waybill, identified by bill code and express code.
 */
package com.ixvoro.android.lqstation.model.request;

public class BeforeCallReqModel {
    public String billCode;
    public String expressCode;
    public BeforeCallInfoModel beforeCallInfo;
}
