package com.ixvoro.android.lqstation.base.greendao.entity;

import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * A function on the home page: status 1 shows it, sort above 0 places it in the main panel, below 0 in the more panel.
 */
@Entity
public class HomeFunction {
    @Id(autoincrement = true)
    public Long id;
    public String userId;
    public String siteCode;
    public String functionName;
    /**
     * By the rule above, a sort of exactly 0 is neither above nor below 0, so the function lands
     * in neither panel.
     */
    public int sort;
    /**
     * An int that defaults to 0, so a new function stays hidden until status is set to 1.
     */
    public int status;
    public long updateTime;

    public HomeFunction() {
        // A new row belongs to the signed-in user and site, which the repositories query by.
        UserInfo user = SessionManager.getInstance().getUserInfo();
        // With no signed-in user, userId and siteCode stay null unless the caller sets them.
        if (user != null) {
            userId = user.userId;
            siteCode = user.serviceSiteCode;
        }
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSiteCode() {
        return this.siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getFunctionName() {
        return this.functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getSort() {
        return this.sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getStatus() {
        return this.status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
