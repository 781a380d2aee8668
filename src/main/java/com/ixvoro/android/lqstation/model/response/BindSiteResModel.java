package com.ixvoro.android.lqstation.model.response;

import com.ixvoro.android.lqstation.base.model.UserInfo;

import java.util.List;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Desc  绑定站点
 */
public class BindSiteResModel {


    /**
     * 开通站点列表
     */
    @JsonProperty("bindList")
    public List<UserInfo.OpenService> bindList;

    /**
     * 最多添加站点数
     */
    @JsonProperty("serviceSiteMax")
    public int serviceSiteMax;
}
