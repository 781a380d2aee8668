/*
 * Builds and opens the app's greenDAO database at schema version 36 and hands out sessions.
 * createAllTables and dropAllTables run each DAO's DDL for the fifteen tables. OpenHelper passes
 * SCHEMA_VERSION to the platform helper so that onCreate runs on a fresh database, and
 * DevOpenHelper adds an upgrade path that drops and recreates everything. Each DaoMaster registers
 * every DAO class, which fills the config map that newSession passes to DaoSession. The usual
 * order is: create a helper, get a writable database, wrap it in DaoMaster, then open sessions.
 */
package com.ixvoro.android.lqstation.base.greendao.entity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 36): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes the open helper call onUpgrade on existing databases; with
     * DevOpenHelper, that deletes all stored rows.
     */
    public static final int SCHEMA_VERSION = 36;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, tables that already exist are left as they are and only missing
        // ones are created.
        BillInterceptDao.createTable(db, ifNotExists);
        BillProblemDao.createTable(db, ifNotExists);
        BillTransferDao.createTable(db, ifNotExists);
        CodeRuleDao.createTable(db, ifNotExists);
        CustomBillInterceptDao.createTable(db, ifNotExists);
        CustomerDao.createTable(db, ifNotExists);
        CustomerTagDao.createTable(db, ifNotExists);
        CustomInterceptTagDao.createTable(db, ifNotExists);
        ExpressDao.createTable(db, ifNotExists);
        HomeFunctionDao.createTable(db, ifNotExists);
        InterceptTagDao.createTable(db, ifNotExists);
        ReceiverSwitchDao.createTable(db, ifNotExists);
        SystemUserDao.createTable(db, ifNotExists);
        TagDao.createTable(db, ifNotExists);
        WayBillDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Passing ifExists true lets this run even when some tables were never created.
        BillInterceptDao.dropTable(db, ifExists);
        BillProblemDao.dropTable(db, ifExists);
        BillTransferDao.dropTable(db, ifExists);
        CodeRuleDao.dropTable(db, ifExists);
        CustomBillInterceptDao.dropTable(db, ifExists);
        CustomerDao.dropTable(db, ifExists);
        CustomerTagDao.dropTable(db, ifExists);
        CustomInterceptTagDao.dropTable(db, ifExists);
        ExpressDao.dropTable(db, ifExists);
        HomeFunctionDao.dropTable(db, ifExists);
        InterceptTagDao.dropTable(db, ifExists);
        ReceiverSwitchDao.dropTable(db, ifExists);
        SystemUserDao.dropTable(db, ifExists);
        TagDao.dropTable(db, ifExists);
        WayBillDao.dropTable(db, ifExists);
    }
    
    /** Drops and recreates all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // Every table is dropped before onCreate, so all rows from the old version are lost;
            // passing true avoids an error for tables absent from the old schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
    
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // false is used because onCreate runs only when the database is new and no tables
            // exist yet.
            createAllTables(db, false);
        }
    }
    
    /** Creates a dev session. */
    public static DaoSession newDevSession(Context context, String name) {
        DatabaseOpenHelper helper = new DevOpenHelper(context, name);
        // Opening a writable database here triggers onCreate when the database is new, or
        // onUpgrade when its stored version is older than SCHEMA_VERSION.
        Database db = helper.getWritableDb();
        return new DaoMaster(db).newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in greenDAO's Database interface so both constructors share
        // one path.
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each registration builds a DaoConfig from the DAO class; a DAO left out here would make
        // DaoSession's constructor fail when it looks up that class in the map.
        registerDaoClass(BillInterceptDao.class);
        registerDaoClass(BillProblemDao.class);
        registerDaoClass(BillTransferDao.class);
        registerDaoClass(CodeRuleDao.class);
        registerDaoClass(CustomBillInterceptDao.class);
        registerDaoClass(CustomerDao.class);
        registerDaoClass(CustomerTagDao.class);
        registerDaoClass(CustomInterceptTagDao.class);
        registerDaoClass(ExpressDao.class);
        registerDaoClass(HomeFunctionDao.class);
        registerDaoClass(InterceptTagDao.class);
        registerDaoClass(ReceiverSwitchDao.class);
        registerDaoClass(SystemUserDao.class);
        registerDaoClass(TagDao.class);
        registerDaoClass(WayBillDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The default session uses a session-wide identity scope, so loading the same key twice in
        // one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
}
