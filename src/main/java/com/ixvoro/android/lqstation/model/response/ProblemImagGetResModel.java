/*
 * Image record for a problem bill: bill code, image name and URL.
 */
package com.ixvoro.android.lqstation.model.response;

/**
 * @description: 问题件获取图片
 */
public class ProblemImagGetResModel {
    public String billCode;
    public int cId;
    public String imgName;
    public String url;
}
