package com.ixvoro.android.lqstation.model.response;

/**
 * A null templateId means there was no earlier successful send.
 */
public class GetRemindRuleResModel {

    /**
     * 上次成功发送短信的id N Long
     */
    public Long templateId;
    /**
     * 消息文案 N String
     */
    public String templateContent;
    /**
     * 消息类型 N String
     */
    public String messageType;
    /**
     * 短信模板取件消息，催取件消息，未取回消息 N String
     */
    public String templateType;
    /**
     * 模板名称 如：取件短信通知模板，催取短信通知模板，未取回短信通知模板 N String
     */
    public String templateName;
    /**
     * 超 N Integer
     */
    public int duration;
    /**
     * 快递正常存放的时间 N Integer
     */
    public int minInstorageDay;
    /**
     * 最大时间即，存放大于该时间后，快递员必须及时反馈给库区 N Integer
     */
    public int maxInstorageDay;


}
