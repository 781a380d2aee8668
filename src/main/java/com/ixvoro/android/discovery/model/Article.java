package com.ixvoro.android.discovery.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 图文消息基础部件
 */
public class Article {
    /**标题*/
    @JsonProperty(value = "Title")
    public String title;
    /**描述*/
    @JsonProperty(value = "Description")
    public String desc;
    /**图片链接*/
    @JsonProperty(value = "Image")
    public String imgLink;
    /**跳转链接*/
    @JsonProperty(value = "Link")
    public String textLink;

}
