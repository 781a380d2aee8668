package com.ixvoro.android.lqstation.model.request.history;

/**
 * Same paging rules as the batch query, but scoped to one send batch by batchId.
 */
public class HistoryDetailRequest {

    /**
     * 发件批次 Y String
     */
    public String batchId;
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
     * 第一次请求为空，后续传上次返回的searchTime N Long
     */
    public Long searchTime;

    /**
     * 每页大小 Y Integer
     */
    public int size;

    /**
     * 状态码，其中6代表sent（发送成功），其他为failed（发送失败）； N Integer
     */
    public Integer statusCode;

    /**
     * 操作参数，其中0代表操作类型为取件，1代表操作类型为寄件，2代表修改快递公司，3代表退件，4代表批量退件；N Integer
     */
    public Integer type;

}
