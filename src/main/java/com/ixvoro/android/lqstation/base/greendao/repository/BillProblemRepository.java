/*
 * Stores problem-bill records and keeps their photo files in step with the rows: each delete path
 * removes a non-empty photoPath through FileUtils before deleting the row. Queries split records
 * on Status: find and listUnhandled take rows whose status is not 1, while listRecent takes status
 * 1 from the last 15 days. deleteOutdated feeds listOutdated into deleteAll, so purging old rows
 * also clears their photos. Queries return null rather than an empty list when no user is logged
 * in or nothing matches.
 */
package com.ixvoro.android.lqstation.base.greendao.repository;

import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.BillProblem;
import com.ixvoro.android.lqstation.base.greendao.entity.BillProblemDao;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.FileUtils;
import com.ixvoro.android.lqstation.base.util.SessionManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

public class BillProblemRepository {

    public static void save(BillProblem problemBill) {
        DaoSessionProvider.getSession().getBillProblemDao().insertOrReplace(problemBill);
    }

    public static void saveAll(List<BillProblem> problemBillList) {
        DaoSessionProvider.getSession().getBillProblemDao().insertOrReplaceInTx(problemBillList);
    }

    /**
     * The photo is deleted before the row. A null or empty photoPath skips the file step.
     */
    public static void delete(BillProblem problemBill) {
        if (problemBill.photoPath != null && !problemBill.photoPath.isEmpty())
            FileUtils.deleteFile(problemBill.photoPath);
        DaoSessionProvider.getSession().getBillProblemDao().delete(problemBill);
    }

    /**
     * Each photo is removed one by one before the single transactional row delete, so file removal
     * sits outside that transaction.
     */
    public static void deleteAll(List<BillProblem> problemBillList) {
        for (BillProblem p : problemBillList) {
            if (p.photoPath != null && !p.photoPath.isEmpty())
                FileUtils.deleteFile(p.photoPath);
        }
        DaoSessionProvider.getSession().getBillProblemDao().deleteInTx(problemBillList);
    }

    /**
     * Uses the session's generic update, which picks the DAO from the entity's class.
     */
    public static void update(BillProblem problemBill) {
        DaoSessionProvider.getSession().update(problemBill);
    }

    public static void updateAll(List<BillProblem> problemBillList) {
        DaoSessionProvider.getSession().getBillProblemDao().updateInTx(problemBillList);
    }

    /**
     * Returns at most one row matching site, express code and bill code whose status is not 1.
     * limit(1) caps the query, and get(0) takes that row.
     */
    public static BillProblem find(String expressCode, String billCode) {
        QueryBuilder<BillProblem> queryWrapper = DaoSessionProvider.getSession().getBillProblemDao().queryBuilder().limit(1);
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null) return null;
        queryWrapper.where(queryWrapper.and(BillProblemDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode),
                BillProblemDao.Properties.ExpressCode.eq(expressCode), BillProblemDao.Properties.BillCode.eq(billCode),
                BillProblemDao.Properties.Status.notEq(1)));
        return queryWrapper.list().isEmpty() ? null : queryWrapper.list().get(0);
    }

    /**
     * Returns site rows with status 1 whose createTime is at or after now minus 15 days, newest id
     * first. where() ANDs the nested site-and-status condition with the time bound.
     */
    public static List<BillProblem> listRecent() {
        QueryBuilder<BillProblem> queryWrapper = DaoSessionProvider.getSession().getBillProblemDao().queryBuilder();
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null) return null;
        long time = DateTime.now().minusDays(15).getMillis();

        queryWrapper.where(queryWrapper.and(BillProblemDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode),
                BillProblemDao.Properties.Status.eq(1)),
                BillProblemDao.Properties.CreateTime.ge(time))
            .orderDesc(BillProblemDao.Properties.Id);
        return queryWrapper.list().isEmpty() ? null : queryWrapper.list();
    }

    /**
     * Selects by user id rather than site and ignores status. Every row created at or before now
     * minus 15 days qualifies, so a record 16 days old is outdated and one 14 days old is not.
     */
    private static List<BillProblem> listOutdated() {
        QueryBuilder<BillProblem> queryWrapper = DaoSessionProvider.getSession().getBillProblemDao().queryBuilder();
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null) return null;
        long time = DateTime.now().minusDays(15).getMillis();
        queryWrapper.where(queryWrapper.and(BillProblemDao.Properties.UserId.eq(SessionManager.getInstance().getUserInfo().userId),
                BillProblemDao.Properties.CreateTime.le(time)))
                .orderDesc(BillProblemDao.Properties.CreateTime);
        return queryWrapper.list().isEmpty() ? null : queryWrapper.list();
    }

    public static void deleteOutdated() {
        List<BillProblem> problemBillList = listOutdated();
        if (problemBillList != null)
            deleteAll(problemBillList);
    }

    /**
     * Returns site rows whose status is anything but 1, newest id first.
     */
    public static List<BillProblem> listUnhandled() {
        QueryBuilder<BillProblem> queryWrapper = DaoSessionProvider.getSession().getBillProblemDao().queryBuilder();
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo == null) return null;
        queryWrapper.where(queryWrapper.and(BillProblemDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode),
                BillProblemDao.Properties.Status.notEq(1))).orderDesc(BillProblemDao.Properties.Id);
        return queryWrapper.list().isEmpty() ? null : queryWrapper.list();
    }
}
