/*
 * Filters a paged query by storage time range, express codes and a status code.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

public class WaitNotifyReqModel {
    public FilterTimeReqModel instorageTime;
    public int page;
    public int size;
    public List<String> expressCodes;
    public String statusCode;
}
