/*
 * Opens the app's greenDAO database through the generated DaoMaster.OpenHelper. On a schema
 * upgrade it hands each entity's DAO class to DaoTableHelper.migrate in turn. The old and new
 * version numbers are not consulted, so every upgrade runs the same fixed list of fifteen DAO
 * classes. An entity whose table must be carried across upgrades has to be added to that list.
 */
package com.ixvoro.android.lqstation.base.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.ixvoro.android.lqstation.base.greendao.entity.BillInterceptDao;
import com.ixvoro.android.lqstation.base.greendao.entity.BillProblemDao;
import com.ixvoro.android.lqstation.base.greendao.entity.BillTransferDao;
import com.ixvoro.android.lqstation.base.greendao.entity.CodeRuleDao;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomBillInterceptDao;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomInterceptTagDao;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomerDao;
import com.ixvoro.android.lqstation.base.greendao.entity.CustomerTagDao;
import com.ixvoro.android.lqstation.base.greendao.entity.DaoMaster;
import com.ixvoro.android.lqstation.base.greendao.entity.ExpressDao;
import com.ixvoro.android.lqstation.base.greendao.entity.HomeFunctionDao;
import com.ixvoro.android.lqstation.base.greendao.entity.InterceptTagDao;
import com.ixvoro.android.lqstation.base.greendao.entity.ReceiverSwitchDao;
import com.ixvoro.android.lqstation.base.greendao.entity.SystemUserDao;
import com.ixvoro.android.lqstation.base.greendao.entity.TagDao;
import com.ixvoro.android.lqstation.base.greendao.entity.WayBillDao;

import org.greenrobot.greendao.database.Database;

public class DbOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Passes the name and cursor factory straight to the generated helper; DaoSessionProvider
     * calls it with its database name and a null factory.
     */
    public DbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    /**
     * Runs when the stored schema version is lower than the one DaoMaster declares. Tables are
     * migrated one DAO at a time in the order listed, and the migration work itself lives in
     * DaoTableHelper.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        //版本迭代时更改数据库结构
        DaoTableHelper.migrate(db, WayBillDao.class);
        DaoTableHelper.migrate(db, SystemUserDao.class);
        DaoTableHelper.migrate(db, CustomerDao.class);
        DaoTableHelper.migrate(db, CustomerTagDao.class);
        DaoTableHelper.migrate(db, TagDao.class);
        DaoTableHelper.migrate(db, BillInterceptDao.class);
        DaoTableHelper.migrate(db, ExpressDao.class);
        DaoTableHelper.migrate(db, BillProblemDao.class);
        DaoTableHelper.migrate(db, BillTransferDao.class);
        DaoTableHelper.migrate(db, CodeRuleDao.class);
        DaoTableHelper.migrate(db, ReceiverSwitchDao.class);
        DaoTableHelper.migrate(db, CustomBillInterceptDao.class);
        DaoTableHelper.migrate(db, InterceptTagDao.class);
        DaoTableHelper.migrate(db, CustomInterceptTagDao.class);
        DaoTableHelper.migrate(db, HomeFunctionDao.class);
    }

}
