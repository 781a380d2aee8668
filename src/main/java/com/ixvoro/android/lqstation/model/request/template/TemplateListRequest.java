package com.ixvoro.android.lqstation.model.request.template;

/**
 * Both filters are boxed types, so a null leaves that filter out of the request.
 */
public class TemplateListRequest {


    /**
     * 模板类型，0表示取件，1表示寄件，2表示未取回 N int
     */
    public Integer type;
    /**
     * 用户id N String
     */
    public String userId;
}
