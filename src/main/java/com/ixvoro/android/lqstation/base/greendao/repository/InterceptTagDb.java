/*
 * Stores and queries InterceptTag definitions through the greenDAO session from
 * DaoSessionProvider. Lookups by id, by name and for the whole site are limited to the current
 * user's serviceSiteCode, and return null when no user is set or nothing matches. The bill lookup
 * instead joins through CustomInterceptTag to find the tags linked to one custom bill. Writes and
 * deleteAll act without any site filter.
 */
package com.ixvoro.android.lqstation.base.greendao.repository;

import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomInterceptTag;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomInterceptTagDao;
import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTag;
import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTagDao;
import com.ixvoro.android.lqstation.base.util.SessionManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 描述:InterceptTagDb
 */
public class InterceptTagDb {

    // 新增数据
    public static void save(InterceptTag interceptTag) {
        DaoSessionProvider.getSession().insert(interceptTag);
    }

    public static void insertAll(List<InterceptTag> interceptTags) {
        // The whole list is inserted in one transaction.
        DaoSessionProvider.getSession().getInterceptTagDao().insertInTx(interceptTags);
    }

    // 删除数据
    public static void remove(InterceptTag interceptTag) {
        DaoSessionProvider.getSession().delete(interceptTag);
    }

    public static void deleteAll() {
        // Removes every intercept tag for all sites; CustomInterceptTag rows that refer to them
        // are not touched here.
        DaoSessionProvider.getSession().getInterceptTagDao().deleteAll();
    }

    public static InterceptTag findByInterceptId(String interceptId) {
        QueryBuilder<InterceptTag> builder = DaoSessionProvider.getSession().getInterceptTagDao().queryBuilder().limit(1);
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Returns the first tag at this site with the given intercept id.
            builder.where(builder.and(InterceptTagDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), InterceptTagDao.Properties.InterceptId.eq(interceptId)));
            if (!builder.list().isEmpty()) {
                return builder.list().get(0);
            }
        } else {
            return null;
        }
        return null;
    }

    public static InterceptTag findByInterceptName(String interceptName) {
        QueryBuilder<InterceptTag> builder = DaoSessionProvider.getSession().getInterceptTagDao().queryBuilder().limit(1);
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Matches the exact name; if two tags at the site share a name, the first row found is
            // returned.
            builder.where(builder.and(InterceptTagDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), InterceptTagDao.Properties.InterceptName.eq(interceptName)));
            if (!builder.list().isEmpty()) {
                return builder.list().get(0);
            }
        } else {
            return null;
        }
        return null;
    }

    public static List<InterceptTag> findAllBySite() {
        QueryBuilder<InterceptTag> builder = DaoSessionProvider.getSession().getInterceptTagDao().queryBuilder();
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Only one condition is needed here, so no and() wrapper is used, and every tag of the
            // site is returned.
            builder.where(InterceptTagDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode));
            if (!builder.list().isEmpty()) {
                return builder.list();
            }
        } else {
            return null;
        }
        return null;
    }

    public static List<InterceptTag> findByCustomBillId(long billId) {
        // Unlike the other finders, this one neither checks for a logged-in user nor filters by
        // site, so linked tags from any site are returned.
        QueryBuilder<InterceptTag> builder = DaoSessionProvider.getSession().getInterceptTagDao().queryBuilder();
        // greenDAO's join matches CustomInterceptTag.InterceptId against this entity's primary
        // key, and the bill condition is applied to the joined CustomInterceptTag rows.
        builder.join(CustomInterceptTag.class, CustomInterceptTagDao.Properties.InterceptId).where(CustomInterceptTagDao.Properties.CustomBillId.eq(billId));
        if (!builder.list().isEmpty()) {
            return builder.list();
        } else {
            return null;
        }
    }

    /**
     * 清除缓存
     */
    public static void clearSession() {
        // Clears the cache of the whole session, not only intercept tags.
        DaoSessionProvider.getSession().clear();
    }
}
