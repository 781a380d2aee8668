/*
 * One page of message history. rows holds a rowData for each sent message, total holds the count,
 * and records is an int that its field comment calls the page number. Each row repeats the bill,
 * carrier, receiver, template, channel, result, shelf and SMS count, and recordId identifies the
 * record.
 */
package com.ixvoro.android.lqstation.model.response;

import java.util.List;

/**
 * Desc  通信历史
 */
public class CommunHistoryResModel {

    /**
     * 页数 Y Integer
     * 从1开始
     */
    public int records;

    /**
     * 列表
     */
    public List<rowData> rows;

    /**
     * 数量
     */
    public int total;

    /**
     * Flat per-message row that carries its own sendTime and template fields directly instead of
     * nesting them in a list.
     */
    public static class rowData {

        /**
         * 快递公司名称
         */
        public String expressName;
        /**
         * 快递公司编码
         */
        public String expressCode;

        /**
         * 运单号
         */
        public String billCode;

        /**
         * 入库/发件时间
         */
        public String sendTime;
        /**
         * 租客电话
         */

        public String receiverPhone;
        /**
         * 短信模板取件消息，催取件消息，未取回消息
         */

        public String templateType;
        /**
         * 内容
         */

        public String templateContent;
        /**
         * 消息类型：短信/云呼/语音
         */

        public String messageType;
        /**
         * 消息发送结果
         */

        public int messageResult;
        /**
         * 模板id
         */
        public Long templateId;
        /**
         * 模板名称 如：取件短信通知模板，催取短信通知模板，未取回短信通知模板
         */
        public String templateName;

        /**
         * 架号
         */
        public String shelfNumber;

        /**
         * 货架名称
         */
        public String shelfName;

        /**
         * 短信条数
         */
        public int smsCount;

        /**
         * 记录id
         */
        public long recordId;


    }
}
