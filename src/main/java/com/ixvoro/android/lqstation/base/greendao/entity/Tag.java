package com.ixvoro.android.lqstation.base.greendao.entity;

import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;
import java.util.Comparator;
import java.util.List;
import org.greenrobot.greendao.DaoException;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.JoinEntity;
import org.greenrobot.greendao.annotation.ToMany;

/**
 * A customer tag of the station; isSysTag 1 marks the system tag.
 */
@Entity
public class Tag {
    @Id
    public String tagId;
    public String siteCode;
    public String tagName;
    public int isSysTag;
    @ToMany
    @JoinEntity(entity = CustomerTag.class, sourceProperty = "tagId", targetProperty = "customerId")
    private List<Customer> customers;
    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient TagDao myDao;

    /**
     * Also runs for rows loaded by TagDao, whose readEntity then overwrites siteCode with the
     * stored value. With no signed-in user, siteCode stays null.
     */
    public Tag() {
        // A new row belongs to the signed-in user and site, which the repositories query by.
        UserInfo user = SessionManager.getInstance().getUserInfo();
        if (user != null) {
            siteCode = user.serviceSiteCode;
        }
    }

    public String getTagId() {
        return this.tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public String getSiteCode() {
        return this.siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getTagName() {
        return this.tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public int getIsSysTag() {
        return this.isSysTag;
    }

    public void setIsSysTag(int isSysTag) {
        this.isSysTag = isSysTag;
    }

    /**
     * To-many relationship, resolved on first access (and after reset).
     * Changes to to-many relations are not persisted, make changes to the target entity.
     */
    public List<Customer> getCustomers() {
        // The query runs outside the lock, so two threads can both query. Only the first result is
        // kept, and both callers get that same list.
        if (customers == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                // Only Tags attached through TagDao have a session; one built with new throws
                // here.
                throw new DaoException("Entity is detached from DAO context");
            }
            CustomerDao targetDao = daoSession.getCustomerDao();
            List<Customer> customersNew = targetDao._queryTag_Customers(tagId);
            synchronized (this) {
                if (customers == null) {
                    customers = customersNew;
                }
            }
        }
        return customers;
    }

    /** Resets a to-many relationship, making the next get call to query for a fresh result. */
    public synchronized void resetCustomers() {
        customers = null;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTagDao() : null;
    }

    /** Orders the system tag before the custom tags. */
    public static class TagComparator implements Comparator<Tag> {
        @Override
        public int compare(Tag left, Tag right) {
            // Arguments are swapped so a system tag sorts first. Example: left 0, right 1 gives
            // compare(1, 0) = 1, placing left after right. Any value other than 1 counts as 0 and
            // ties.
            return Integer.compare(right.isSysTag == 1 ? 1 : 0, left.isSysTag == 1 ? 1 : 0);
        }
    }

}
