/*
 * Seeds and reads stored Area rows through an ORMLite DAO from the shared DBHelper. init first
 * calls getChildList(1L). If any rows with that parent already exist, it skips inserting.
 * Otherwise it writes the whole list inside one SQLite transaction. getAreaDao yields null on
 * failure, and both public methods tolerate that.
 */
package com.sydelix.mobile.module.db;

import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.sydelix.logistics.mobile.protocol.entity.Area;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AreaDbService extends BaseDbService
{
	private static final String TAG="AreaDbService";

	public AreaDbService(DBHelper dbHelper)
	{
        setDbHelper(dbHelper);
	}


    /**
     * Returns null when the DAO lookup throws, after logging the exception to Crashlytics and
     * logcat.
     */
    private Dao<Area, Long> getAreaDao() {
        Dao<Area, Long> dao = null;
        try {
            dao = getDbHelper().getDao(Area.class);
        } catch (SQLException e) {
            Crashlytics.logException(e);
            Log.e("context", e.toString());
        }
        return dao;
    }


	/**
	 * Returns true when rows are already present or after a commit, and false for a null list or
	 * an insert SQLException; with a null DAO the loop inserts nothing yet still returns true.
	 */
	public boolean init(List<Area> list) {
		if(list!=null){

			Dao<Area, Long> messageDao = getAreaDao();
			long count = 0;
			// Existing children of parent 1 mark the table as filled: for example, 34 such rows
			// give count 34 and an immediate true, and the list is ignored.
			List<Area> provhList= getChildList(1L);
			if (provhList != null && !provhList.isEmpty()){
				count = provhList.size();
			}
			if (count > 0) {
				return true;
			}

			// setTransactionSuccessful is reached only if every create succeeds, so a throw makes
			// endTransaction roll back any rows already inserted.
			SQLiteDatabase db = getDbHelper().getWritableDatabase();
			try {
				db.beginTransaction();
				for (Area table : list) {
					if (messageDao != null) {
						messageDao.create(table);
					}
				}
				db.setTransactionSuccessful();
				return true;
			} catch (SQLException e) {
				e.printStackTrace();
			} finally {
				try {
					// Errors from ending the transaction are swallowed here so they cannot replace
					// the method's result.
					if (db != null && db.isOpen()){
						db.endTransaction();
					}
				} catch (Throwable e2) {
					e2.printStackTrace();
				}
			}

		}
		return false;
	}

	/**
	 * On a missing DAO or a failed query, the initial empty list is returned, because the
	 * assignment never happens.
	 */
	public List<Area> getChildList(Long parentId){
		List<Area> provinceList=new ArrayList<Area>();
		Dao<Area, Long> messageDao = getAreaDao();
		if(messageDao == null){
			return provinceList;
		}
		QueryBuilder<Area, Long> qb = messageDao.queryBuilder();
		if(qb != null){
			Where<Area, Long> ww = qb.where();
			try {
				ww.eq("parentId", parentId);
				provinceList = qb.query();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		return provinceList;
	}

}
