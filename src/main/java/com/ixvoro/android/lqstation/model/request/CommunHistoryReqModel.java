/*
 * Paged history query filtered by text, message type, an integer result and a send-time range.
 */
package com.ixvoro.android.lqstation.model.request;

public class CommunHistoryReqModel {
    public int page;
    public int size;
    public String queryInfo;
    public String messageType;
    public int messageResult;
    public FilterTimeReqModel sendTime;
}
