package com.ixvoro.android.lqstation.model.response;

/**
 * Desc  批量退件返回
 */
public class BillBatchCancleResModel {

    /**
     * 是否成功
     */
    public boolean success;
    /**
     * 失败时参数
     */
    public String message;
    /**
     * 成功时使用
     */
    public String expressCode;

    /**
     * 成功时使用
     */
    public String billCode;
}
