package com.ixvoro.android.lqstation.model.response;

/**
 * Desc  实收短信，云呼余额
 */

public class LastMsgCountModel {

    /**
     * 是否金三口短信是否已用完
     */
    public boolean smsEnough;
    /**
     * 是否余额云呼是否已用完
     */
    public boolean yunhuEnough;

    /**
     * 剩余分钟数(分钟)
     */
    public Integer yunhuTime;

    /**
     * 剩余条数(条)
     */
    public Integer smsCount;
}
