/*
 * Keeps transfer records. Bulk insert-or-replace and bulk delete each run in one transaction.
 * listBySite reads the current site's rows newest first, and deleteExpired feeds listExpired into
 * deleteAll to purge the user's rows older than seven days. Queries return null rather than an
 * empty list when no user is logged in or nothing matches.
 */
package com.ixvoro.android.lqstation.base.greendao.repository;

import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.BillTransfer;
import com.ixvoro.android.lqstation.base.greendao.entity.BillTransferDao;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.SessionManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

public class BillTransferRepository {

    public static void saveAll(List<BillTransfer> billTransferList) {
        DaoSessionProvider.getSession().getBillTransferDao().insertOrReplaceInTx(billTransferList);
    }

    public static void deleteAll(List<BillTransfer> billTransferList) {
        DaoSessionProvider.getSession().getBillTransferDao().deleteInTx(billTransferList);
    }

    /**
     * Does nothing when listExpired returns null, which covers both a missing login and no expired
     * rows.
     */
    public static void deleteExpired() {
        List<BillTransfer> billTransferList = listExpired();
        if (billTransferList != null) {
            deleteAll(billTransferList);
        }
    }

    public static List<BillTransfer> listBySite() {
        QueryBuilder<BillTransfer> queryWrapper = DaoSessionProvider.getSession().getBillTransferDao().queryBuilder();
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null) return null;
        queryWrapper.where(BillTransferDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode)).orderDesc(BillTransferDao.Properties.CreateTime);
        return queryWrapper.list().isEmpty() ? null : queryWrapper.list();
    }

    /**
     * 获取过期的数据
     */
    public static List<BillTransfer> listExpired() {
        // Filters by user id, not site. With the cutoff at now minus 7 days, a row created 8 days
        // ago is expired and one created 6 days ago is kept.
        QueryBuilder<BillTransfer> queryWrapper = DaoSessionProvider.getSession().getBillTransferDao().queryBuilder();
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null) return null;
        long time = DateTime.now().minusDays(7).getMillis();
        queryWrapper.where(queryWrapper.and(BillTransferDao.Properties.UserId.eq(SessionManager.getInstance().getUserInfo().userId),
                BillTransferDao.Properties.CreateTime.le(time)))
                .orderDesc(BillTransferDao.Properties.CreateTime);
        return queryWrapper.list().isEmpty() ? null : queryWrapper.list();
    }
}
