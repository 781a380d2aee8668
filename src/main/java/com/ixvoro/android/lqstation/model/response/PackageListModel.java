/*
 * One purchasable message package, bound to views through data binding, with price, counts and
 * derived display values. originalPrice, itemPrice and discount are private, and their setters
 * notify bound views; the getters for itemPrice and discount compute their results from price and
 * the counts on each call.
 */
package com.ixvoro.android.lqstation.model.response;

import android.databinding.BaseObservable;

import com.ixvoro.android.lqstation.util.ImageUtils;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * Desc  获取套餐列表
 */
public class PackageListModel extends BaseObservable implements Serializable {

    /**
     * 套餐id
     */
    public String packageId;

    /**
     * 介绍
     */
    public String description;
    /**
     * * 流程判定
     */

    public String description2;

    /**
     * 套餐名称
     */
    public String packageName;

    /**
     * 标签
     */
    public String tag;

    /**
     * 价格
     */
    public double price;

    /**
     * 优先级 sortingNum  0：普通套餐，其余按降序
     */
    @JsonProperty("sortingNum")
    public int priority;

    /**
     * 条数
     */
    @JsonProperty("smsNumber")
    public int smsNumber;

    /**
     * 电话时长
     */
    public int phoneTime;

    /**
     * 语音数量
     */
    public int voiceCount;

    /**
     * 原价
     */
    private double originalPrice;

    public double getOriginalPrice() {
        return originalPrice;
    }

    /**
     * Stores the value, then notifies bound views with a fixed property id.
     */
    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
        notifyPropertyChanged(4);
    }

    /**
     * 单条金额 单个短信的钱
     */

    @JsonIgnore
    private double itemPrice;

    /**
     * Unit price: price times 100, divided by smsNumber, or by voiceCount when smsNumber is 0,
     * then passed to ImageUtils.roundDouble with 1; for example, a price of 10 with 200 messages
     * gives 1000 / 200 = 5.0. The result is also stored in itemPrice.
     */
    public double getItemPrice() {
        if (smsNumber != 0) {
            itemPrice = ImageUtils.roundDouble(price * 100 * 1f / smsNumber, 1);
        } else {
            itemPrice = ImageUtils.roundDouble(price * 100 * 1f / voiceCount, 1);
        }
        return itemPrice;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
        notifyPropertyChanged(8);
    }


    /**
     * 成本价/原价
     */
    private int discount;

    /**
     * Gives price as a whole percent of originalPrice, truncated by the int cast; for example, 7.5
     * over 10.0 gives 75. When originalPrice is 0, it returns 100 if price is also 0, and 0
     * otherwise.
     */
    public int getDiscount() {
        if (originalPrice != 0) {
            return (int) (price * 100 / originalPrice);
        } else if (originalPrice == price) {
            return 100;
        } else {
            return 0;
        }

    }

    /**
     * Stores the value, then notifies bound views with a fixed property id; getDiscount computes
     * its result without reading this field.
     */
    public void setDiscount(int discount) {
        this.discount = discount;
        notifyPropertyChanged(7);
    }
}
