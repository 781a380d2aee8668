package com.sydelix.mobile.module.db;

/**
 * The base of the module's table services: the database helper they work through.
 */
public class BaseDbService {
    /**
     * Null until setDbHelper is called.
     */
    private DBHelper dbHelper;

    public DBHelper getDbHelper() {
        return dbHelper;
    }

    public void setDbHelper(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }
}
