package com.ixvoro.android.lqstation.base.greendao.entity;

import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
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
    /**
     * A primitive, so it is 0 when unset. Set it to the intercept's id after that intercept is
     * inserted, or the link matches no intercept.
     */
    public long customBillId;
    /**
     * Must equal the key of the tag being linked.
     */
    public String interceptId;

    public CustomInterceptTag() {
        // A new row belongs to the signed-in user and site, which the repositories query by.
        UserInfo user = SessionManager.getInstance().getUserInfo();
        // With no signed-in user, siteCode stays null.
        if (user != null) {
            siteCode = user.serviceSiteCode;
        }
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
