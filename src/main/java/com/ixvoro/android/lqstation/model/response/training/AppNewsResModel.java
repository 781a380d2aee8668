/*
 * One news entry with image and link URLs, title and subtitle, two nullable Boolean flags and a
 * sort value.
 */
package com.ixvoro.android.lqstation.model.response.training;

// 资讯
public class AppNewsResModel {
    public String imgUrl;
    public String linkUrl;
    public String subTitle;
    public String title;
    public Boolean needToken;
    public Boolean needUserId;
    public int sort;
}
