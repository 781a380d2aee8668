/*
 * Filter request combining express codes, a message type and a FilterTimeReqModel range over
 * either storage time or send time.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

public class FilterFailSmsReqModel {
    public List<String> expressCodes ;
    // 过滤时间 从入库还是从发送时间开始过滤
    public int filterBySendTime ;
    // 消息类型
    public String messageType;
    // 入库或发送时间
    public FilterTimeReqModel instorageTime ;
}
