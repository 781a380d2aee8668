/*
 * Serializable custom template record with review status, message and info. isPlay and
 * playProgress (in ms) are local playback state excluded from JSON.
 */
package com.ixvoro.android.lqstation.model.response;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.Serializable;

/**
 * @描述: 自定义模板
 */
public class YhCustomTemplateResModel implements Serializable {
    public long templateId;
    public String templateName;
    public boolean isRecord;
    public int duration;
    /**
     * Boxed Long, so it stays null when the value is absent.
     */
    public Long createTime;
    /**
     * 0 未审核，1 审核成功，2 审核失败
     */
    public int status;
    public String message;
    public String info;


    /**
     * 播放状态
     */
    @JsonIgnore
    public boolean isPlay;
    //录音进度 ms
    @JsonIgnore
    public long playProgress;
}
