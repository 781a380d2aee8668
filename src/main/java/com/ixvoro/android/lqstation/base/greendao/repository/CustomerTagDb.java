/*
 * Maintains CustomerTag rows, each linking a customer id to a tag id, through the greenDAO session
 * from DaoSessionProvider. Inserts and deletes act directly on the given entities, either one at a
 * time or in one transaction per list. Every lookup is limited to the logged-in user's
 * serviceSiteCode. Lookups return null, not an empty list, when no user is set or nothing matches.
 */
package com.ixvoro.android.lqstation.base.greendao.repository;

import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomerTag;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomerTagDao;
import com.ixvoro.android.lqstation.base.util.SessionManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 描述:CustomerTagDb
 */
public class CustomerTagDb {

    // 新增数据
    public static void save(CustomerTag customerTag) {
        // The session picks the CustomerTag DAO from the entity's class; this is a plain insert,
        // not an insert-or-replace.
        DaoSessionProvider.getSession().insert(customerTag);
    }

    public static void insertAll(List<CustomerTag> customerTags) {
        // The whole list is inserted within a single transaction.
        DaoSessionProvider.getSession().getCustomerTagDao().insertInTx(customerTags);
    }

    // 删除数据
    public static void remove(CustomerTag customerTag) {
        DaoSessionProvider.getSession().delete(customerTag);
    }

    public static void deleteAll(List<CustomerTag> customerTags) {
        // Deletes the listed rows by key in one transaction.
        DaoSessionProvider.getSession().getCustomerTagDao().deleteInTx(customerTags);
    }

    public static CustomerTag findByCustomerAndTag(String customerId, String tagId) {
        QueryBuilder<CustomerTag> builder = DaoSessionProvider.getSession().getCustomerTagDao().queryBuilder().limit(1);
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Checks whether one customer carries one tag at the current site by ANDing all three
            // conditions; if several rows match, the first is returned.
            builder.where(builder.and(CustomerTagDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), CustomerTagDao.Properties.CustomerId.eq(customerId), CustomerTagDao.Properties.TagId.eq(tagId)));
            if (!builder.list().isEmpty()) {
                return builder.list().get(0);
            }
        } else {
            return null;
        }
        return null;
    }

    public static List<CustomerTag> findByCustomerId(String customerId) {
        QueryBuilder<CustomerTag> builder = DaoSessionProvider.getSession().getCustomerTagDao().queryBuilder();
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Returns all tag links of one customer at the current site, or null when the customer
            // has none.
            builder.where(builder.and(CustomerTagDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), CustomerTagDao.Properties.CustomerId.eq(customerId)));
            if (!builder.list().isEmpty()) {
                return builder.list();
            }
        } else {
            return null;
        }
        return null;
    }

    public static List<CustomerTag> findByTagId(String tagId) {
        QueryBuilder<CustomerTag> builder = DaoSessionProvider.getSession().getCustomerTagDao().queryBuilder();
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Returns all customer links for one tag at the current site, or null when the tag is
            // unused there.
            builder.where(builder.and(CustomerTagDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), CustomerTagDao.Properties.TagId.eq(tagId)));
            if (!builder.list().isEmpty()) {
                return builder.list();
            }
        } else {
            return null;
        }
        return null;
    }

}
