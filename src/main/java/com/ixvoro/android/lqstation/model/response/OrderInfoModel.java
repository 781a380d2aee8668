package com.ixvoro.android.lqstation.model.response;

/**
 * Describe: 预支付信息
 */
public class OrderInfoModel {
    /**
     * data is the prepay payload, used as an opaque string.
     */
    public String data;
    public String orderNumber;
}
