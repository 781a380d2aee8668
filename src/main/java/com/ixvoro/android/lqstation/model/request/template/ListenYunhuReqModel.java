/*
 * Request body built in one constructor call from a mobile number, message content and an isAudio
 * flag; isAudio is a String, so callers pass "0" or "1".
 */
package com.ixvoro.android.lqstation.model.request.template;

/**
 * Desc  听云呼模板
 */
public class ListenYunhuReqModel {

    public String mobile;//	手机号码
    public String content;//	内容
    public String isAudio;//	是否发送语音 0：不发送 1：发送


    public ListenYunhuReqModel(String mobile, String content, String isAudio) {
        this.mobile = mobile;
        this.content = content;
        this.isAudio = isAudio;
    }
}
