/*
 * Persists WayBill rows and answers the app's lookups on them through the shared greenDAO session.
 * Every query is scoped to the logged-in user's serviceSiteCode, and most are also scoped to that
 * user's userId. With no user in SessionManager, each query method returns null without touching
 * the database, and an empty result also comes back as null rather than an empty list. Batch
 * writes use the DAO's InTx methods, so a whole list is written in one transaction.
 * deleteMonthOldWayBills chains the age query into the batch delete.
 */
package com.ixvoro.android.lqstation.base.greendao.repository;

import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBill;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBillDao;
import com.ixvoro.android.lqstation.base.util.SessionManager;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.joda.time.DateTime;

public class WayBillStore {

    public static void insertWayBill(WayBill wayBill) {
        // The session routes a single entity to the WayBill DAO by its class.
        DaoSessionProvider
                .getSession()
                .insert(wayBill);
    }

    public static void insertOrReplaceWayBills(
            List<WayBill> wayBills) {
        // insertOrReplaceInTx replaces rows whose key already exists and inserts the rest, all in
        // one transaction.
        DaoSessionProvider
                .getSession()
                .getWayBillDao().insertOrReplaceInTx(wayBills);
    }

    public static void deleteWayBill(WayBill wayBill) {
        DaoSessionProvider
                .getSession()
                .delete(wayBill);
    }

    public static void deleteWayBills(
            List<WayBill> wayBills) {
        // Each row is deleted by its key inside a single transaction.
        DaoSessionProvider
                .getSession()
                .getWayBillDao().deleteInTx(wayBills);
    }

    public static void updateWayBill(WayBill wayBill) {
        DaoSessionProvider
                .getSession()
                .update(wayBill);
    }

    public static WayBill findWayBillByExpressAndBillCode(String expressCode,
                                                          String billCode) {
        // There are two lookup modes. With an express code, all three values must match. With a
        // null express code, the search is by bill code alone and the rows are then filtered in
        // Java.
        if (expressCode != null) {
            QueryBuilder<WayBill> queryBuilder = DaoSessionProvider
                    .getSession()
                    .getWayBillDao()
                    .queryBuilder().limit(1);
            if (SessionManager.getInstance().getUserInfo() != null) {
                queryBuilder.where
                        (queryBuilder
                                .and(WayBillDao.Properties.SiteCode
                                                .eq(SessionManager
                                                        .getInstance()
                                                        .getUserInfo().serviceSiteCode),
                                        WayBillDao.Properties.ExpressCode
                                                .eq(expressCode),
                                        WayBillDao.Properties.BillCode
                                                .eq(billCode)));
                // Because of limit(1), when there are duplicates only the first row returned is
                // used.
                return queryBuilder.list().isEmpty() ? null : queryBuilder
                        .list().get(0);
            }
        } else {
            // This branch has no limit, because every row sharing the bill code must be scanned to
            // find one without an express code.
            QueryBuilder<WayBill> queryBuilder = DaoSessionProvider
                    .getSession()
                    .getWayBillDao()
                    .queryBuilder();
            if (SessionManager.getInstance().getUserInfo() != null) {
                queryBuilder.where
                        (queryBuilder.and
                                (WayBillDao.Properties.SiteCode.eq
                                                (SessionManager.getInstance()
                                                        .getUserInfo()
                                                        .serviceSiteCode),
                                        WayBillDao.Properties.BillCode
                                                .eq(billCode)));
                // Example: if the site has rows with bill code B and express codes X, null and Y,
                // the loop skips X and returns the row with the null express code. If every row
                // has an express code, null is returned.
                if (queryBuilder.list().isEmpty()) {
                    return null;
                } else {
                    // list() re-runs the query, so the rows checked here come from a fresh read,
                    // separate from the emptiness check.
                    for (WayBill waybill : queryBuilder.list()) {
                        if (waybill.expressCode == null) {
                            return waybill;
                        }
                    }
                    return null;
                }
            }
        }
        // Reached when no user is logged in, in either branch.
        return null;
    }

    public static List<WayBill> listActiveWayBills() {
        QueryBuilder<WayBill> queryBuilder = DaoSessionProvider
                .getSession()
                .getWayBillDao()
                .queryBuilder();
        // Active means Status equals 1 for the current user at the current site.
        if (SessionManager.getInstance().getUserInfo() != null) {
            queryBuilder.where
                    (queryBuilder
                            .and(WayBillDao.Properties.SiteCode
                                            .eq(SessionManager.getInstance()
                                                    .getUserInfo().serviceSiteCode),
                                    WayBillDao.Properties.UserId
                                            .eq(SessionManager.getInstance()
                                                    .getUserInfo().userId),
                                    WayBillDao.Properties.Status.eq(1)
                            ));
            // Sorted by Id descending, so rows with higher ids come first.
            queryBuilder.orderDesc
                    (WayBillDao.Properties.Id);
            return queryBuilder.list().isEmpty() ? null : queryBuilder.list();
        }
        return null;
    }

    public static List<WayBill> listInactiveWayBills() {
        QueryBuilder<WayBill> queryBuilder = DaoSessionProvider
                .getSession()
                .getWayBillDao()
                .queryBuilder();
        if (SessionManager.getInstance().getUserInfo() != null) {
            // notEq(1) becomes STATUS<>1 in SQL, so any row whose Status is NULL matches neither
            // this query nor listActiveWayBills.
            queryBuilder.where
                    (queryBuilder.and
                            (WayBillDao.Properties.SiteCode.eq
                                            (SessionManager.getInstance()
                                                    .getUserInfo().serviceSiteCode),
                                    WayBillDao.Properties.UserId
                                            .eq(SessionManager
                                                    .getInstance()
                                                    .getUserInfo().userId),
                                    WayBillDao.Properties.Status
                                            .notEq(1)));
            queryBuilder.orderDesc
                    (WayBillDao.Properties.Id);
            return queryBuilder.list().isEmpty() ? null : queryBuilder.list();
        }
        return null;
    }

    // Way bills created one month ago or earlier
    public static List<WayBill> listWayBillsCreatedWithinMonth() {
        QueryBuilder<WayBill> queryBuilder = DaoSessionProvider.getSession()
                .getWayBillDao()
                .queryBuilder();
        if (SessionManager.getInstance().getUserInfo() != null) {
            // The cutoff is one calendar month before now in the device's default time zone. Joda
            // clamps the day of month, so from the 31st it lands on the last day of a shorter
            // previous month.
            DateTime dateTime = DateTime.now().minusMonths(1);
            long timeMill = dateTime.getMillis();
            // The cutoff is passed as epoch milliseconds, so this acts as an age filter only if
            // CreateTime is stored in that same unit.
            queryBuilder.where(queryBuilder.and
                    (WayBillDao.Properties.UserId.
                                    eq(SessionManager
                                            .getInstance().getUserInfo().userId),
                            WayBillDao.Properties.SiteCode.
                                    eq(SessionManager
                                            .getInstance().getUserInfo().serviceSiteCode),
                            WayBillDao.Properties.CreateTime.
                                    le(timeMill)));
            // Among the matched rows, the most recent CreateTime comes first.
            queryBuilder.orderDesc(WayBillDao.Properties.CreateTime);
            return queryBuilder.list().isEmpty() ? null : queryBuilder.list();
        }
        return null;
    }

    public static List<WayBill> listWayBillsByBatchShelfAndRule(long time,
                                                                String reasonName, String ruleName) {
        QueryBuilder<WayBill> queryBuilder = DaoSessionProvider.getSession()
                .getWayBillDao().queryBuilder();
        if (SessionManager.getInstance().getUserInfo() != null) {
            // A row must belong to the current user and site, use the given code rule, be
            // unedited, and have both ShelfName equal to reasonName and BatchTime equal to time.
            queryBuilder.where(queryBuilder.and(
                    WayBillDao.Properties.UserId.
                            eq(SessionManager
                                    .getInstance().getUserInfo().userId),
                    WayBillDao.Properties.SiteCode.
                            eq(SessionManager
                                    .getInstance().getUserInfo().serviceSiteCode),
                    WayBillDao.Properties.CodeRule.
                            eq(ruleName),
                    WayBillDao.Properties.IsEdit.
                            eq(false),
                    WayBillDao.Properties.ShelfName.
                            eq(reasonName),
                    WayBillDao.Properties.BatchTime.
                            eq(time)
            ));
            queryBuilder.orderDesc(WayBillDao.Properties.CreateTime);
            return queryBuilder.list().isEmpty() ? null : queryBuilder.list();
        }
        return null;
    }

    public static List<WayBill> listWayBillsByBatchAndRule(long time,
                                                           String ruleName) {
        QueryBuilder<WayBill> queryBuilder = DaoSessionProvider.getSession()
                .getWayBillDao().queryBuilder();
        if (SessionManager.getInstance().getUserInfo() != null) {
            // Same filter as listWayBillsByBatchShelfAndRule without the shelf clause, so it
            // covers every shelf in the batch.
            queryBuilder.where(queryBuilder.and(
                    WayBillDao.Properties.UserId.
                            eq(SessionManager
                                    .getInstance().getUserInfo().userId),
                    WayBillDao.Properties.SiteCode.
                            eq(SessionManager
                                    .getInstance().getUserInfo().serviceSiteCode),
                    WayBillDao.Properties.CodeRule.
                            eq(ruleName),
                    WayBillDao.Properties.IsEdit.
                            eq(false),
                    WayBillDao.Properties.BatchTime.
                            eq(time)
            ));
            queryBuilder.orderDesc(WayBillDao.Properties.CreateTime);
            return queryBuilder.list().isEmpty() ? null : queryBuilder.list();
        }
        return null;
    }

    public static void deleteMonthOldWayBills() {
        // The query returns null both when no user is logged in and when nothing matches, and this
        // check covers both cases.
        List<WayBill> wayBills = listWayBillsCreatedWithinMonth();
        if (wayBills != null) {
            deleteWayBills(wayBills);
        }
    }

    public static void clearWayBills() {
        // This acts on the whole session rather than on the WayBill DAO alone, so whatever clear()
        // does applies to every entity type the session manages.
        DaoSessionProvider.getSession().clear();
    }
}
