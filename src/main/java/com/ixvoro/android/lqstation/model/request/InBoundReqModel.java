package com.ixvoro.android.lqstation.model.request;

import java.util.List;

/**
 * 一键通参构
 */
public class InBoundReqModel {
    /**
     * 前端单号
     */
    public List<StoreGoodsReqModel> waybills;

    /**
     * 请求单号的模式，0 单号 1 模板 这里只能传0
     */
    public String messageType;

    /**
     * 消息模板
     */
    public String templateType;

    /**
     * messageType 为 1 时，必传该参数
     */
    public Long smsId;

    /**
     * 0 不发短信 1 自动发短信
     */
    public Integer sendSms;
}
