/*
 * Deprecated request body naming one bill by its express code and bill code.
 */
package com.ixvoro.android.lqstation.model.request;

/**
 * @desc 签收通知短信 接口参构
 */
@Deprecated
public class SendSmsReqModel {
    public String expressCode;
    public String billCode;
}
