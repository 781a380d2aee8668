package com.ixvoro.android.lqstation.model.response;

/**
 * Desc  通话记录返回
 */
public class CallRecordsResModel {
    public String billCode;//	运单号
    public String callDuration;//	通话时间
    /**
     * The call time is a formatted string and is not parsed here.
     */
    public String callTime;//	拨打时间   格式 YYYY-MM-DD HH:MM:SS
}
