/*
 * Stores and looks up CustomInterceptTag rows, each pairing a custom bill id with an intercept id,
 * through the greenDAO session from DaoSessionProvider. Writes act directly on the given entities
 * with no site check. Every lookup reads the current user from SessionManager and keeps only rows
 * with that user's serviceSiteCode. Lookups return null, not an empty list, both when no user is
 * logged in and when nothing matches.
 */
package com.ixvoro.android.lqstation.base.greendao.repository;

import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomInterceptTag;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomInterceptTagDao;
import com.ixvoro.android.lqstation.base.util.SessionManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CustomInterceptTagDb {

    // 新增数据
    public static void insert(CustomInterceptTag customInterceptTag) {
        // DaoSession.insert picks the DAO from the entity's class, so this writes to the same
        // table as the list methods below.
        DaoSessionProvider.getSession().insert(customInterceptTag);
    }

    public static void insertAll(List<CustomInterceptTag> customInterceptTags) {
        // insertInTx writes the whole list in one transaction.
        DaoSessionProvider.getSession().getCustomInterceptTagDao().insertInTx(customInterceptTags);
    }

    // 删除数据
    public static void deleteAll(List<CustomInterceptTag> customInterceptTags) {
        // Deletes the listed entities by key in one transaction and leaves all other rows
        // untouched.
        DaoSessionProvider.getSession().getCustomInterceptTagDao().deleteInTx(customInterceptTags);
    }

    public static CustomInterceptTag findByBillAndIntercept(long billId, String intercept) {
        QueryBuilder<CustomInterceptTag> builder = DaoSessionProvider.getSession().getCustomInterceptTagDao().queryBuilder().limit(1);
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Site, bill and intercept conditions are ANDed, so a row stored under another site
            // code is not found even when the bill and intercept match; limit(1) keeps the first
            // row.
            builder.where(builder.and(CustomInterceptTagDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), CustomInterceptTagDao.Properties.CustomBillId.eq(billId), CustomInterceptTagDao.Properties.InterceptId.eq(intercept)));
            if (!builder.list().isEmpty()) {
                return builder.list().get(0);
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * Returns every tag of the bill at the current site, or null when there are none, so callers
     * must check for null before iterating.
     */
    public static List<CustomInterceptTag> findByBillId(long billId) {
        QueryBuilder<CustomInterceptTag> builder = DaoSessionProvider.getSession().getCustomInterceptTagDao().queryBuilder();
        if (SessionManager.getInstance().getUserInfo() != null) {
            builder.where(builder.and(CustomInterceptTagDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), CustomInterceptTagDao.Properties.CustomBillId.eq(billId)));
            if (!builder.list().isEmpty()) {
                return builder.list();
            }
        } else {
            return null;
        }
        return null;
    }

    public static List<CustomInterceptTag> findByInterceptId(String interceptId) {
        QueryBuilder<CustomInterceptTag> builder = DaoSessionProvider.getSession().getCustomInterceptTagDao().queryBuilder();
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Same pattern as findByBillId but keyed on the intercept, giving every bill row at
            // this site tagged with that intercept id.
            builder.where(builder.and(CustomInterceptTagDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), CustomInterceptTagDao.Properties.InterceptId.eq(interceptId)));
            if (!builder.list().isEmpty()) {
                return builder.list();
            }
        } else {
            return null;
        }
        return null;
    }

}
