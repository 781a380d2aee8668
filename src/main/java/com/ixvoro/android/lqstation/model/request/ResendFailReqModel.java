/*
 * Resend request naming message IDs and waybills, where each waybill carries its own message type,
 * template type and smsId. The class and its nested Waybills both implement Serializable, so the
 * whole object can be Java-serialized.
 */
package com.ixvoro.android.lqstation.model.request;

import java.io.Serializable;
import java.util.List;

public class ResendFailReqModel implements Serializable {
    // 消息类型
    public String messageType;

    public List<Long> smsIds;

    public List<Waybills> waybills;

    public static class Waybills implements Serializable{
        public String expressCode;
        public String billCode;
        public String messageType;
        public String templateType;
        public Long smsId;
    }

}
