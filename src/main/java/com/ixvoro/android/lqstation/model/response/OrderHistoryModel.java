/*
 * One payment transaction, bound to views through data binding; it holds order, package and trade
 * fields, and the JSON keys dealType and createdTime are mapped onto type and createTime.
 */
package com.ixvoro.android.lqstation.model.response;

import android.databinding.BaseObservable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Description 交易记录
 */

public class OrderHistoryModel extends BaseObservable {

    /**
     * 交易类型
     */
    @JsonProperty("dealType")
    public String type;
    /**
     * 订单描述
     */
    public String description;

    /**
     * 订单号
     */
    public String orderNumber;

    /**
     * 被购买的套餐ID
     */
    public String packageId;

    /**
     * 套餐条数
     */
    public int smsCount;

    /**
     * 交易流水号
     */
    public String tradingNumber;
    /**
     * 套餐名字
     */
    public String packageName;
    /**
     * 支付费用
     */
    public double totalFee;

    /**
     * 订单状态
     */
    public int orderStatus;

    /**
     * 创建时间
     */
    @JsonProperty("createdTime")
    public long createTime;

    /**
     * Formats the millisecond timestamp as yyyy-MM-dd HH:mm:ss in the device's default time zone,
     * or returns an empty string when it is 0; each call creates its own SimpleDateFormat, so no
     * formatter is shared between threads.
     */
    public String getCreateTime() {
        if (createTime == 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date(createTime));
    }

    /**
     * Stores the raw timestamp, then notifies bound views with a fixed property id so they read
     * the formatted getter again.
     */
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
        notifyPropertyChanged(5);
    }
}
