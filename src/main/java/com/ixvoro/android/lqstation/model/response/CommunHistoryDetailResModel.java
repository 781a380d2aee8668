/*
 * Detail of the messages sent for one bill. The top level carries the bill, carrier, shelf,
 * storage status and receiver phone, and details holds one detailData entry per message, with its
 * template, channel, counts, result and recordId. Jackson skips each entry's isPlay flag, so that
 * flag starts false after parsing and holds local playback state.
 */
package com.ixvoro.android.lqstation.model.response;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.List;

public class CommunHistoryDetailResModel {


    /**
     * 运单号
     */
    public String billCode;

    /**
     * 快递公司名称
     */
    public String expressName;
    /**
     * 快递公司编码
     */
    public String expressCode;

    /**
     * 架号
     */
    public String shelfNumber;

    /**
     * 货架名称
     */
    public String shelfName;
    /**
     * 入库状态
     */
    public String statusName;
    /**
     * 入库状态码
     */
    public String statusCode;
    /**
     * 收件人手机
     */
    public String receiverPhone;

    /**
     * One entry per message sent for this bill; it is null if the JSON omits the list.
     */
    public List<detailData> details;

    /**
     * Per-message record; Jackson binds its fields by name, so the lower-case class name plays no
     * part in parsing.
     */
    public static class detailData {

        /**
         * 发送时间
         */
        public String sendTime;
        /**
         * 模板id
         */
        public Long templateId;
        /**
         * 模板名称 如：取件短信通知模板，催取短信通知模板，未取回短信通知模板
         */
        public String templateName;
        /**
         * 短信模板取件消息，催取件消息，未取回消息
         */
        public String templateType;
        /**
         * 消息内容
         */
        public String templateContent;
        /**
         * 模板内容长度，即短信条数 10-69字 短信数量1条
         */
        public int templateCount;
        /**
         * 已发送短信的条数
         */
        public int smsCount;
        /**
         * 短信发送结果
         */
        public int messageResult;
        /**
         * 短信类型 短信，云呼，语音
         */
        public String messageType;
        /**
         * 语音时长
         */
        public int duration;
        /**
         * 记录id 用于发回执
         */
        public long recordId;
        /**
         * 发件批次
         */
        public String batchSeq;

        /**
         * Returns an empty string in place of null, so callers can concatenate or compare without
         * a null check; for example, a missing batchSeq yields "".
         */
        public String getBatchSeq() {
            return null == batchSeq ? "" : batchSeq;
        }
        /**
         * 是不是在播放录音中*/

        @JsonIgnore
        public boolean isPlay;
    }
}
