/*
 * Lists the waybills to notify, where each entry carries its bill code, express code and its own
 * message type.
 */
package com.ixvoro.android.lqstation.model.request;

import java.util.List;

public class WaitNotifySendReqModel {

    public List<Waybills> waybills;

    public static class Waybills {
        public String billCode;
        public String expressCode;
        //	黄眼短信：HUANGYAN；自定义：CUSTOM；尊享：ZUN_XNAG ；亲友：REDFRIEND；其他：OTHER
        public String messageType;
    }
}
