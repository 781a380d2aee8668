/*
 * Send status of one message: a type string and an integer result code.
 */
package com.ixvoro.android.lqstation.model.response;

/**
 * 功能描述：短信&语音状态
 */

public class MsgStatusModel {

    public String type;
    /**
     *状态码 0:待发送,1:已发送,2:发送失败,3:发送中,4:无可用服务器，5：重复
     */
    public int result;
}
