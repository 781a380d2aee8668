/*
 * Popup configuration as received from the server; the HomePopupModel constructor copies every one
 * of its fields, id and needUserId included.
 */
package com.ixvoro.android.lqstation.model.response.training;

public class AppPopuphResModel {
    public String appConfigId;
    public String appId;
    public String bgImgUrl;
    public String btnImgUrl;
    public int intervalDay;
    public String linkUrl;
    public Boolean needToken;
    public int popupFrequency;
    public int popupType;
    public Boolean needUserId;
    public String id;

    /**
     * Debug text for nine of the fields; id and needUserId are left out, and intervalDay is
     * labelled IntervalDay.
     */
    @Override
    public String toString() {
        return "AppPopuphResModel{" +
                "appConfigId='" + appConfigId + '\'' +
                ", appId='" + appId + '\'' +
                ", bgImgUrl='" + bgImgUrl + '\'' +
                ", btnImgUrl='" + btnImgUrl + '\'' +
                ", IntervalDay=" + intervalDay +
                ", linkUrl='" + linkUrl + '\'' +
                ", needToken=" + needToken +
                ", popupFrequency=" + popupFrequency +
                ", popupType=" + popupType +
                '}';
    }
}
