package com.ixvoro.android.lqstation.base.greendao.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Links a custom bill intercept to an intercept tag.
 */
@Entity
public class CustomInterceptTag {
    @Id(autoincrement = true)
    public Long id;
    public String siteCode;
    public long customBillId;
    public String interceptId;

    public CustomInterceptTag() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSiteCode() {
        return this.siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public long getCustomBillId() {
        return this.customBillId;
    }

    public void setCustomBillId(long customBillId) {
        this.customBillId = customBillId;
    }

    public String getInterceptId() {
        return this.interceptId;
    }

    public void setInterceptId(String interceptId) {
        this.interceptId = interceptId;
    }

}
