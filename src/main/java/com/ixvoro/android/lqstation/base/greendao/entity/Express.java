package com.ixvoro.android.lqstation.base.greendao.entity;

import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An express company and whether this station cooperates with it.
 */
@Entity
public class Express {
    @Id(autoincrement = true)
    public Long id;
    public String siteCode;
    public String userId;
    public String expressCode;
    public String expressName;
    /**
     * A boolean, so a new row counts as not cooperating until it is set.
     */
    public boolean cooperate;
    public int sortingNum;
    public long updateTime;

    public Express() {
        // A new row belongs to the signed-in user and site, which the repositories query by.
        UserInfo user = SessionManager.getInstance().getUserInfo();
        // With no signed-in user, userId and siteCode stay null unless the caller sets them.
        if (user != null) {
            userId = user.userId;
            siteCode = user.serviceSiteCode;
        }
    }

    public Express(String expressCode, String expressName) {
        // this() runs first so userId and siteCode come from the session; the arguments only fill
        // in the code and the name.
        this();
        this.expressCode = expressCode;
        this.expressName = expressName;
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

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getExpressCode() {
        return this.expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getExpressName() {
        return this.expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public boolean getCooperate() {
        return this.cooperate;
    }

    public void setCooperate(boolean cooperate) {
        this.cooperate = cooperate;
    }

    public int getSortingNum() {
        return this.sortingNum;
    }

    public void setSortingNum(int sortingNum) {
        this.sortingNum = sortingNum;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
