/*
 * Request body carrying the name of one new custom intercept mark, set through the constructor.
 */
package com.ixvoro.android.lqstation.model.request.customintercept;

/**
 * Desc  自定义拦截标记添加请求参数对象
 */
public class AddInterceptTagReqModel {
    public String interceptName;//	标记名称

    public AddInterceptTagReqModel(String interceptName) {
        this.interceptName = interceptName;
    }
}
