/*
 * Manages user-defined interception records. Single insert, update and delete go through the
 * session's generic methods, and bulk delete runs in one transaction. find looks up one record by
 * site, express code and bill code. listByExpressCodes bypasses the query builder: it runs
 * hand-built SQL on the DAO's database, builds each entity from the cursor and attaches its
 * intercept tags through InterceptTagDb.
 */
package com.ixvoro.android.lqstation.base.greendao.repository;

import android.database.Cursor;

import com.ixvoro.android.lqstation.base.greendao.DaoSessionProvider;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomBillIntercept;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomBillInterceptDao;
import com.ixvoro.android.lqstation.base.model.UserInfo;
import com.ixvoro.android.lqstation.base.util.CollectionUtils;
import com.ixvoro.android.lqstation.base.util.SessionManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class CustomBillInterceptRepository {

    /**
     * Returns the row id greenDAO assigns on insert.
     */
    public static long insert(CustomBillIntercept customBillIntercept) {
        return DaoSessionProvider.getSession().insert(customBillIntercept);
    }

    public static void delete(CustomBillIntercept customBillIntercept) {
        DaoSessionProvider.getSession().delete(customBillIntercept);
    }

    public static void deleteAll(List<CustomBillIntercept> billInterceptList) {
        DaoSessionProvider.getSession().getCustomBillInterceptDao().deleteInTx(billInterceptList);
    }

    public static void update(CustomBillIntercept customBillIntercept) {
        DaoSessionProvider.getSession().update(customBillIntercept);
    }

    /**
     * Returns null when no user is logged in or nothing matches; otherwise returns the first
     * matching row.
     */
    public static CustomBillIntercept find(String billCode, String expressCode) {
        QueryBuilder<CustomBillIntercept> queryWrapper = DaoSessionProvider.getSession().getCustomBillInterceptDao().queryBuilder().limit(1);
        UserInfo userInfo = SessionManager.getInstance().getUserInfo();
        if (userInfo != null) {
            queryWrapper.where(queryWrapper.and(CustomBillInterceptDao.Properties.SiteCode.eq(SessionManager.getInstance().getUserInfo().serviceSiteCode),
                    CustomBillInterceptDao.Properties.ExpressCode.eq(expressCode),
                    CustomBillInterceptDao.Properties.BillCode.eq(billCode)));
            return queryWrapper.list().isEmpty() ? null : queryWrapper.list().get(0);
        } else return null;
    }

    /**
     * Returns an empty list, not null, when nothing matches. When CollectionUtils.isEmpty reports
     * the code list empty, only the site filter applies and every record of the site comes back.
     */
    public static List<CustomBillIntercept> listByExpressCodes(List<String> expressCodes) {
        List<CustomBillIntercept> intercepts = new ArrayList<>();
        List<String> params = new ArrayList<>();
        // Values go in as ? placeholders, bound from params in the same order they were added, so
        // codes never become part of the SQL text.
        StringBuilder sql = new StringBuilder("SELECT *  FROM CUSTOM_BILL_INTERCEPT where " + CustomBillInterceptDao.Properties.SiteCode.columnName + " = ?");
        params.add(SessionManager.getInstance().getUserInfo().serviceSiteCode);
        if (!CollectionUtils.isEmpty(expressCodes)) {
            sql.append(" and (");
            for (String s : expressCodes) {
                sql.append(CustomBillInterceptDao.Properties.ExpressCode.columnName);
                sql.append(" = ? or ");
                params.add(s);
            }
            // Each code appends "= ? or ", so the last " or " is cut before the bracket closes.
            // For codes A and B the clause becomes "and (<express column> = ? or <express column>
            // = ?)" with params [site, A, B].
            sql.replace(sql.lastIndexOf(" or "), sql.length(), "");
            sql.append(")");
        }
        Cursor cursor = DaoSessionProvider.getSession().getCustomBillInterceptDao().getDatabase().rawQuery(sql.toString(), params.toArray(new String[params.size()]));
        // Column indexes are looked up once by the DAO's column names and reused for every row.
        int idIndex = cursor.getColumnIndex(CustomBillInterceptDao.Properties.Id.columnName);
        int billCodeIndex = cursor.getColumnIndex(CustomBillInterceptDao.Properties.BillCode.columnName);
        int expressCodeIndex = cursor.getColumnIndex(CustomBillInterceptDao.Properties.ExpressCode.columnName);
        int expressNameIndex = cursor.getColumnIndex(CustomBillInterceptDao.Properties.ExpressName.columnName);
        int createTimeIndex = cursor.getColumnIndex(CustomBillInterceptDao.Properties.CreateTime.columnName);
        while (cursor.moveToNext()) {
            CustomBillIntercept intercept = new CustomBillIntercept();
            intercept.id = cursor.getLong(idIndex);
            intercept.billCode = cursor.getString(billCodeIndex);
            intercept.expressCode = cursor.getString(expressCodeIndex);
            intercept.expressName = cursor.getString(expressNameIndex);
            intercept.createTime = cursor.getLong(createTimeIndex);
            // Costs one extra tag lookup per row, keyed by the id just read.
            intercept.interceptTags = InterceptTagDb.findByCustomBillId(intercept.id);
            intercepts.add(intercept);
        }
        // The cursor is closed after the loop; the built entities keep the values already read
        // from it.
        cursor.close();
        return intercepts;
    }
}
