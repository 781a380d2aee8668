/*
 * Lazily builds one greenDAO session over the writable "base_foundation_Db" database. Every
 * repository gets that same instance and so shares its entity caches.
 */
package com.ixvoro.android.lqstation.base.greendao;

import com.ixvoro.android.lqstation.base.BaseConfig;
import com.ixvoro.android.lqstation.base.greendao.entity.DaoMaster;
import com.ixvoro.android.lqstation.base.greendao.entity.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * DaoSession 提供类
 */
public class DaoSessionProvider {

    /**
     * Cached session; it stays null until the first getSession call.
     */
    private static DaoSession session;

    public static DaoSession getSession() {

        if (session == null) {
            DbOpenHelper helper = new DbOpenHelper(BaseConfig.getContext2(), "base_foundation_Db", null);
            Database db = helper.getWritableDb();
            DaoMaster daoMaster = new DaoMaster(db);
            session = daoMaster.newSession();
        }
        return session;
    }
}
