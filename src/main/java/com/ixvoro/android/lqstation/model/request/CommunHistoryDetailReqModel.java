/*
 * Request body naming one bill by bill code and express code.
 */
package com.ixvoro.android.lqstation.model.request;

public class CommunHistoryDetailReqModel {
    public String billCode;
    public String expressCode;
}
