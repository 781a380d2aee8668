/*
 * Static helpers over the BillIntercept table. Bulk insert-or-replace and bulk delete each run in
 * one transaction, and lookups are limited to the logged-in user's service site, read from
 * SessionManager.
 */
package com.ixvoro.android.lqstation.base.greendao.repository;

import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.BillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.BillInterceptDao;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class BillInterceptRepository {

    /**
     * A row whose key already exists is overwritten rather than added a second time.
     */
    public static void saveAll(List<BillIntercept> billInterceptList) {
        DaoSessionProvider.getSession().getBillInterceptDao().insertOrReplaceInTx(billInterceptList);
    }

    public static void deleteAll(List<BillIntercept> billInterceptList) {
        DaoSessionProvider.getSession().getBillInterceptDao().deleteInTx(billInterceptList);
    }

    /**
     * Matches site, express code and bill code together. Returns null when no user is logged in or
     * nothing matches, so callers never receive an empty list.
     */
    public static List<BillIntercept> find(String billCode, String expressCode) {
        QueryBuilder<BillIntercept> queryWrapper = DaoSessionProvider.getSession().getBillInterceptDao().queryBuilder();
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null) return null;
        queryWrapper.where(queryWrapper.and(BillInterceptDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode),
                BillInterceptDao.Properties.ExpressCode.eq(expressCode),
                BillInterceptDao.Properties.BillCode.eq(billCode)));
        return queryWrapper.list().isEmpty() ? null : queryWrapper.list();
    }
}
