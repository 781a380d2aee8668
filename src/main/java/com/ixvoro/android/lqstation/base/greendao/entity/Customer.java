package com.ixvoro.android.lqstation.base.greendao.entity;

import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import java.util.List;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.JoinEntity;
import org.greenrobot.greendao.annotation.ToMany;
import org.greenrobot.greendao.annotation.Transient;

/**
 * A customer of the station (customer care), with masked phone and name for lookups by masked values.
 */
@Entity
public class Customer {
    /**
     * The key is a String and is not generated, so customerId must be set before insert.
     */
    @Id
    public String customerId;
    public String siteCode;
    public String name;
    public String phone;
    public String maskName;
    public String maskPhone;
    public String remark;
    public String source;
    /**
     * Stored in a NOT NULL column, so it defaults to 0 when never set.
     */
    public int hidden;
    /**
     * Not stored; a loaded customer always has status 0.
     */
    @Transient
    public int status;
    /**
     * Resolved through CustomerTag rows: a link row's customerId matches this key, and its tagId
     * matches the tag's key.
     */
    @ToMany
    @JoinEntity(entity = CustomerTag.class, sourceProperty = "customerId", targetProperty = "tagId")
    private List<Tag> tags;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient CustomerDao myDao;

    public Customer() {
        // A new row belongs to the signed-in user and site, which the repositories query by.
        UserInfo user = SessionManager.getInstance().getUserInfo();
        // With no signed-in user, siteCode stays null. When a row is loaded, the DAO overwrites it
        // with the stored value.
        if (user != null) {
            siteCode = user.serviceSiteCode;
        }
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getSiteCode() {
        return this.siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMaskName() {
        return this.maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getMaskPhone() {
        return this.maskPhone;
    }

    public void setMaskPhone(String maskPhone) {
        this.maskPhone = maskPhone;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSource() {
        return this.source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getHidden() {
        return this.hidden;
    }

    public void setHidden(int hidden) {
        this.hidden = hidden;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Tag> getTags() {
        // The query runs outside the lock. Concurrent callers may both query, but only the first
        // result is kept.
        if (tags == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Thrown for a customer that was never loaded or inserted through a session.
                throw new DaoException("Entity is detached from DAO context");
            }
            TagDao targetDao = daoSession.getTagDao();
            // Queries by customerId, so the customer has to be inserted first.
            List<Tag> tagsNew = targetDao._queryCustomer_Tags(customerId);
            synchronized (this) {
                if (tags == null) {
                    tags = tagsNew;
                }
            }
        }
        return tags;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetTags() {
        // Call this after changing CustomerTag rows; otherwise the cached list stays stale.
        tags = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing a null session detaches the entity, and the next lazy load then throws.
        myDao = daoSession != null ? daoSession.getCustomerDao() : null;
    }

}
