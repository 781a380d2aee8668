package com.ixvoro.android.lqstation.base.greendao.entity;

import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import java.util.List;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.JoinEntity;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * An intercept the station put on a waybill itself, with its intercept tags.
 */
@Entity
public class CustomBillIntercept {
    @Id(autoincrement = true)
    public Long id;
    public String userId;
    public String siteCode;
    public String billCode;
    public String expressCode;
    public String expressName;
    public long createTime;
    /**
     * Resolved through CustomInterceptTag rows: a link row's customBillId matches this id, and its
     * interceptId matches the tag's key.
     */
    @ToMany
    @JoinEntity(entity = CustomInterceptTag.class, sourceProperty = "customBillId", targetProperty = "interceptId")
    public List<InterceptTag> interceptTags;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient CustomBillInterceptDao myDao;

    public CustomBillIntercept() {
        // A new row belongs to the signed-in user and site, which the repositories query by.
        UserInfo user = SessionManager.getInstance().getUserInfo();
        // With no signed-in user, userId and siteCode stay null.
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

    public String getExpressName() {
        return this.expressName;
    }

    public void setExpressName(String expressName) {
        this.expressName = expressName;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<InterceptTag> getInterceptTags() {
        // The query runs outside the lock. Two threads may both query, but only the first result
        // is kept; the second check keeps it from being replaced.
        if (interceptTags == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown for an object that was never loaded or inserted through a session, such
                // as one made with new.
                throw new DaoException("Entity is detached from DAO context");
            }
            InterceptTagDao targetDao = daoSession.getInterceptTagDao();
            // Queries by this row's id, so the entity has to be inserted before its tags can be
            // read.
            List<InterceptTag> interceptTagsNew = targetDao._queryCustomBillIntercept_InterceptTags(id);
            synchronized (this) {
                if (interceptTags == null) {
                    interceptTags = interceptTagsNew;
                }
            }
        }
        return interceptTags;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetInterceptTags() {
        // Call this after adding or removing link rows; otherwise the cached list keeps showing
        // the old tags.
        interceptTags = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session detaches the entity, and the next lazy load then throws.
        myDao = daoSession != null ? daoSession.getCustomBillInterceptDao() : null;
    }

}
