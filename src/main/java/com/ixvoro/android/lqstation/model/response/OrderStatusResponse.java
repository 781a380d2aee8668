package com.ixvoro.android.lqstation.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * des: 充值状态请求返回类
 */

public class OrderStatusResponse {
    /**
     * 充值状态 0：未支付；1：充值成功；-1：充值失败
     */
    @JsonProperty("rechargeStatus")
    public int status;
}
