/*
 * Lists the waybills to message, together with the message type, template type, signature ID and
 * send timing.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

public class SmsSendReqModel {
    public List<Waybills> waybills;
    //	黄眼短信：HUANGYAN；自定义：CUSTOM；尊享：ZUN_XNAG
    // ；亲友：REDFRIEND；其他：OTHER ; ----未取件手机---- 普通未取件短信：NORMAL ； 蜂鸟控货：GUHUO
    public String messageType;
    public String templateType;
    //短信签名ID
    public Long smsId;
    //0:立即发送,1:定时发送
    public Integer sort;

    /**
     * One waybill entry; needCheckGoodStatus is a plain int, so it is 0 unless set.
     */
    public static class Waybills {
        public String billCode;
        public String expressCode;
        public int needCheckGoodStatus;
    }
}
