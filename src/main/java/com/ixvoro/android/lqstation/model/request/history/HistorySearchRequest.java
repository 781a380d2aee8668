package com.ixvoro.android.lqstation.model.request.history;

/**
 * Desc   搜索
 */
public class HistorySearchRequest {

    /**
     * 页数 Y Integer
     * 从1开始
     */
    public int page;

    /**
     * 搜索参数（包括单号、收件人） N String
     */
    public String search;
    /**
     * 每页大小 Y Integer
     */
    public int size;
}
