package com.ixvoro.android.lqstation.base.greendao.entity;

import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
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
        // A new row belongs to the signed-in user and site, which the repositories query by.
        UserInfo user = SessionManager.getInstance().getUserInfo();
        if (user != null) {
            siteCode = user.serviceSiteCode;
        }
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
