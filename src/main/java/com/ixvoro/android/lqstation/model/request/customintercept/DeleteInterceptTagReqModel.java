/*
 * Request body naming, by its String id, the custom intercept mark to delete.
 */
package com.ixvoro.android.lqstation.model.request.customintercept;

/**
 * Desc  自定义拦截标记
 */
public class DeleteInterceptTagReqModel {

    public String interceptId;//	拦截标记id

    public DeleteInterceptTagReqModel(String interceptId) {
        this.interceptId = interceptId;
    }
}
