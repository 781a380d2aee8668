package com.ixvoro.android.lqstation.model.request.template;

/**
 * Desc  设置和取消默认模板,现在长按删除和 设为(取消)默认使用的同一个接口
 */
public class SettingDefaultTemplateRequest {


    /**
     * 模板Id N Long
     */
    public long templateId;
    /**
     * 模板类型，0表示取件，1表示寄件（小驿站情景），2表示未取回 N int
     */
    public Integer sort;
}
