/*
 * Stores home-screen function entries and reads them back for the current user at the current
 * site. Entries with positive and negative Sort values form two groups: the enabled queries return
 * each group on its own, while findDisabled joins both into one list. Entries with Sort 0 match no
 * query. The enabled queries require Status 1 and the disabled one Status 0. Every read clears the
 * session cache first. The enabled queries return null when no user is set or nothing matches,
 * whereas findDisabled always returns a list, which may be empty.
 */
package com.ixvoro.android.lqstation.base.greendao.repository;

import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.HomeFunction;
import com.ixvoro.android.lqstation.base.greendao.entity.HomeFunctionDao;
import com.ixvoro.android.lqstation.base.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 描述: 首页功能
 */

public class HomeFunctionDb {
    /**
     * 新增功能
     *
     * @param entityList 待新增数据
     */
    public static void insertAll(List<HomeFunction> entityList) {
        // The whole list is inserted in one transaction.
        DaoSessionProvider.getSession().getHomeFunctionDao().insertInTx(entityList);
    }

    /**
     * 清除全部数据
     */
    public static void deleteAll() {
        // deleteAll empties the table for every user and every site, not only the current ones.
        DaoSessionProvider.getSession().getHomeFunctionDao().deleteAll();
    }

    /**
     * 批量更新
     */
    public static void updateAll(List<HomeFunction> homeFunctionList) {
        // updateInTx updates each entity by key in a single transaction.
        DaoSessionProvider.getSession().getHomeFunctionDao().updateInTx(homeFunctionList);
    }

    /**
     * 查已启用正向（sort>0）功能
     */
    public static List<HomeFunction> findEnabledPositive() {
        // The cache is cleared so that entities changed through updateAll are read back with their
        // stored Sort and Status values.
        DaoSessionProvider.getSession().clear();
        QueryBuilder<HomeFunction> builder = DaoSessionProvider.getSession().getHomeFunctionDao().queryBuilder();
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Filters on userId as well as site code. Results are in ascending Sort order, with
            // UpdateTime breaking ties.
            builder.where(builder.and(
                    HomeFunctionDao.Properties.UserId.eq(SessionManager.getInstance().getUserInfo().userId),
                    HomeFunctionDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode),
                    HomeFunctionDao.Properties.Status.eq(1),
                    HomeFunctionDao.Properties.Sort.gt(0)))
                    .orderAsc(HomeFunctionDao.Properties.Sort)
                    .orderAsc(HomeFunctionDao.Properties.UpdateTime);
            if (!builder.list().isEmpty()) {
                return builder.list();
            }
        } else {
            return null;
        }
        return null;
    }


    /**
     * 查已启用负向（sort<0）功能
     */
    public static List<HomeFunction> findEnabledNegative() {
        DaoSessionProvider.getSession().clear();
        QueryBuilder<HomeFunction> builder = DaoSessionProvider.getSession().getHomeFunctionDao().queryBuilder();
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Negative sorts are returned in descending order, nearest zero first; Sort values -1,
            // -3 and -2 come back as -1, -2, -3.
            builder.where(builder.and(
                    HomeFunctionDao.Properties.UserId.eq(SessionManager.getInstance().getUserInfo().userId),
                    HomeFunctionDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode),
                    HomeFunctionDao.Properties.Status.eq(1),
                    HomeFunctionDao.Properties.Sort.lt(0)))
                    .orderDesc(HomeFunctionDao.Properties.Sort)
                    .orderAsc(HomeFunctionDao.Properties.UpdateTime);
            if (!builder.list().isEmpty()) {
                return builder.list();
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 查已禁用功能
     */
    public static List<HomeFunction> findDisabled() {
        // The list starts empty and is returned even when no user is set, so this method gives an
        // empty list where the others give null.
        List<HomeFunction> homeFunctions = new ArrayList<>();
        DaoSessionProvider.getSession().clear();
        if (SessionManager.getInstance().getUserInfo() != null) {

            QueryBuilder<HomeFunction> builder = DaoSessionProvider.getSession().getHomeFunctionDao().queryBuilder();
            // Positive disabled entries come first, in descending Sort order; for disabled Sort
            // values 5, 2, -4 and -1 this query yields 5, 2.
            builder.where(builder.and(HomeFunctionDao.Properties.UserId.eq(SessionManager.getInstance().getUserInfo().userId),
                    HomeFunctionDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode),
                    HomeFunctionDao.Properties.Sort.gt(0),
                    HomeFunctionDao.Properties.Status.eq(0)))
                    .orderDesc(HomeFunctionDao.Properties.Sort)
                    .orderAsc(HomeFunctionDao.Properties.UpdateTime);
            if (!builder.list().isEmpty()) {
                homeFunctions.addAll(builder.list());
            }

            QueryBuilder<HomeFunction> negativeBuilder = DaoSessionProvider.getSession().getHomeFunctionDao().queryBuilder();
            // Negative disabled entries follow in ascending Sort order, so the example continues
            // with -4, -1, giving 5, 2, -4, -1 overall.
            negativeBuilder.where(negativeBuilder.and(HomeFunctionDao.Properties.UserId.eq(SessionManager.getInstance().getUserInfo().userId),
                    HomeFunctionDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode),
                    HomeFunctionDao.Properties.Sort.lt(0),
                    HomeFunctionDao.Properties.Status.eq(0)))
                    .orderAsc(HomeFunctionDao.Properties.Sort)
                    .orderAsc(HomeFunctionDao.Properties.UpdateTime);
            if (!negativeBuilder.list().isEmpty()) {
                homeFunctions.addAll(negativeBuilder.list());
            }

        }
        return homeFunctions;
    }

    /**
     * 清除缓存
     */
    public static void clearSession() {
        // Clears every cached entity in the session, not only HomeFunction objects.
        DaoSessionProvider.getSession().clear();
    }
}
