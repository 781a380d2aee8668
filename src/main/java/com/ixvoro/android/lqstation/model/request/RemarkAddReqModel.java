/*
 * Request body attaching a remark to one bill and its express code.
 */
package com.ixvoro.android.lqstation.model.request;

public class RemarkAddReqModel {
    public String billCode;
    public String remark;
    public String expressCode;
}
