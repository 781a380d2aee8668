/*
 * Paged request filtered by one mobile number.
 */
package com.ixvoro.android.lqstation.model.request;

public class PhoneRecordReqModel {
    public String mobile;
    public int page;
    public int size;
}
