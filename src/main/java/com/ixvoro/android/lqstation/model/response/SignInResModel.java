/*
 * One day's sign-in entry. Jackson fills signDay from the key day, and the status values are
 * listed on the status field.
 */
package com.ixvoro.android.lqstation.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;

import org.joda.time.DateTime;

/**
 * @description: 签到图标类
 */
public class SignInResModel {
    /**
     * 签到天数
     */
    @JsonProperty("day")
    public int signDay;
    /**
     * 是否已签到(-1为非本月 0：未签到 1：已签到 2：当前日期，可签到 3:本月 不可签（签到日期大于当前日期，所以不能签,
     */
    public int status;

    /**
     * 签到日期，精确到秒，例：20171201100404
     */
    public DateTime signTime;
    
    public int mIndex;
    public String dayStr;
    public int integration;
    
    
}
