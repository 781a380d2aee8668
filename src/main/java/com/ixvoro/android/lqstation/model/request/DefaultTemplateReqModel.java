package com.ixvoro.android.lqstation.model.request;

/**
 * Integer rather than int, so a null sort can be sent when no category is chosen.
 */
public class DefaultTemplateReqModel {
    /**
     * 0月租 1包年 2集度
     */
    public Integer sort;
}
