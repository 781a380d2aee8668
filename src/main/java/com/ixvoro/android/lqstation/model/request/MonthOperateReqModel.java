/*
 * Request body holding a single month string, assigned directly on the field.
 */
package com.ixvoro.android.lqstation.model.request;

public class MonthOperateReqModel {
    public String monthStr;
}
