package com.ixvoro.android.lqstation.base.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An intercept tag of the station, keyed by the server id of the tag.
 */
@Entity
public class InterceptTag {
    @Id
    public String interceptId;
    public String siteCode;
    public String interceptName;

    public InterceptTag() {
    }

    public String getInterceptId() {
        return this.interceptId;
    }

    public void setInterceptId(String interceptId) {
        this.interceptId = interceptId;
    }

    public String getSiteCode() {
        return this.siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getInterceptName() {
        return this.interceptName;
    }

    public void setInterceptName(String interceptName) {
        this.interceptName = interceptName;
    }

}
