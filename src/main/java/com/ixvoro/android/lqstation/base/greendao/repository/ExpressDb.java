/*
 * Keeps the site's courier company records and answers lookups on them through the greenDAO
 * session from DaoSessionProvider. Each query method first clears the session's entity cache, so
 * its rows are loaded from the database rather than reused from earlier loads. Queries are limited
 * to the current user's serviceSiteCode and return null when no user is set or nothing matches.
 * Cooperating and non-cooperating lists are split by the Cooperate flag and returned in a fixed
 * order.
 */
package com.ixvoro.android.lqstation.base.greendao.repository;

import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.Express;
import com.ixvoro.android.lqstation.base.greendao.entity.ExpressDao;
import com.ixvoro.android.lqstation.base.util.SessionManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 描述：快递公司数据库访问层
 */
public class ExpressDb {
    /**
     * 新增数据
     *
     * @param express 待新增数据
     */
    public static void save(Express express) {
        // Plain insert; unlike CustomerDb.save, it does not replace a stored row that has the same
        // key.
        DaoSessionProvider.getSession().insert(express);
    }

    /**
     * 删除数据
     *
     * @param express 待删除数据
     */
    public static void remove(Express express) {
        DaoSessionProvider.getSession().delete(express);
    }

    /**
     * 修改数据
     *
     * @param express 待修改数据
     */
    public static void update(Express express) {
        DaoSessionProvider.getSession().update(express);
    }

    public static void updateAll(List<Express> expresses) {
        // updateInTx applies every update by key within one transaction.
        DaoSessionProvider.getSession().getExpressDao().updateInTx(expresses);
    }

    /**
     * 根据快递公司编号查询服务点快递公司信息
     *
     * @param expressCode 快递公司编号
     * @return Express
     */
    public static Express findByExpressCode(String expressCode) {
        // Clearing the session drops cached Express instances, so a row updated directly in the
        // database is returned with its stored values; each query below starts the same way.
        DaoSessionProvider.getSession().clear();
        QueryBuilder<Express> builder = DaoSessionProvider.getSession().getExpressDao().queryBuilder().limit(1);
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Matches on site and expressCode; limit(1) keeps only the first row.
            builder.where(builder.and(ExpressDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), ExpressDao.Properties.ExpressCode.eq(expressCode)));
            if (!builder.list().isEmpty()) {
                return builder.list().get(0);
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 查询服务点已合作快递公司信息
     * 仅包含排序号小于10000的公司
     *
     * @return List<Express>
     */
    public static List<Express> findCooperating() {
        DaoSessionProvider.getSession().clear();
        QueryBuilder<Express> builder = DaoSessionProvider.getSession().getExpressDao().queryBuilder();
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Keeps only cooperating companies with SortingNum below 10000, ordered by SortingNum
            // and then UpdateTime. For example, sort numbers 3, 10000 and 1 give the rows 1 then
            // 3, and the 10000 row is left out.
            builder.where(builder.and(ExpressDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), ExpressDao.Properties.Cooperate.eq(true), ExpressDao.Properties.SortingNum.lt(10000)))
                    .orderAsc(ExpressDao.Properties.SortingNum)
                    .orderAsc(ExpressDao.Properties.UpdateTime);

            if (!builder.list().isEmpty()) {
                return builder.list();
            }
        } else {
            return null;
        }
        return null;
    }

    /**
     * 查询服务点已合作快递公司信息
     * 不限排序号
     *
     * @return List<Express>
     */
    public static List<Express> findCooperatingSorted() {
        DaoSessionProvider.getSession().clear();
        QueryBuilder<Express> builder = DaoSessionProvider.getSession().getExpressDao().queryBuilder();
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Same filter without the SortingNum bound, so a company with SortingNum 10000 or more
            // is included and placed after the lower numbers.
            builder.where(builder.and(ExpressDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), ExpressDao.Properties.Cooperate.eq(true)))
                    .orderAsc(ExpressDao.Properties.SortingNum)
                    .orderAsc(ExpressDao.Properties.UpdateTime);

            if (!builder.list().isEmpty()) {
                return builder.list();
            }
        } else {
            return null;
        }
        return null;
    }


    /**
     * 查询服务点未合作快递公司信息
     *
     * @return List<Express>
     */
    public static List<Express> findNonCooperating() {
        DaoSessionProvider.getSession().clear();
        QueryBuilder<Express> builder = DaoSessionProvider.getSession().getExpressDao().queryBuilder();
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Non-cooperating companies are ordered only by ascending UpdateTime, not by
            // SortingNum.
            builder.where(builder.and(ExpressDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode), ExpressDao.Properties.Cooperate.eq(false)))
                    .orderAsc(ExpressDao.Properties.UpdateTime);
            if (!builder.list().isEmpty()) {
                return builder.list();
            }
        } else {
            return null;
        }
        return null;
    }
}
