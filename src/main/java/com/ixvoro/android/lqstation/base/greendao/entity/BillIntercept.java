package com.ixvoro.android.lqstation.base.greendao.entity;

import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * An intercept the server has put on a waybill.
 */
@Entity
public class BillIntercept {
    /**
     * An id left null is assigned a new key when the row is inserted.
     */
    @Id(autoincrement = true)
    public Long id;
    /**
     * userId and siteCode scope a row to one user and station.
     */
    public String userId;
    public String siteCode;
    public String billCode;
    public String expressCode;
    public String interceptType;
    public String interceptName;
    /**
     * Every field here is an object type, so each column can hold NULL.
     */
    public String description;

    /**
     * Without a signed-in user, userId and siteCode stay null.
     */
    public BillIntercept() {
        // A new row belongs to the signed-in user and site, which the repositories query by.
        UserInfo user = SessionManager.getInstance().getUserInfo();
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

    public String getBillCode() {
        return this.billCode;
    }

    public void setBillCode(String billCode) {
        this.billCode = billCode;
    }

    public String getExpressCode() {
        return this.expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getInterceptType() {
        return this.interceptType;
    }

    public void setInterceptType(String interceptType) {
        this.interceptType = interceptType;
    }

    public String getInterceptName() {
        return this.interceptName;
    }

    public void setInterceptName(String interceptName) {
        this.interceptName = interceptName;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
