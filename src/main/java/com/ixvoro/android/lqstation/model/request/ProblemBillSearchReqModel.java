/*
 * Paged search request by free query text.
 */
package com.ixvoro.android.lqstation.model.request;

public class ProblemBillSearchReqModel {
    public String queryInfo;
    public int page;
    public int size;
}
