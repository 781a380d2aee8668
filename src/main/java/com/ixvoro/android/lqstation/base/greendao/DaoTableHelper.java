package com.ixvoro.android.lqstation.base.greendao;

import android.database.Cursor;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Moves a table to the structure its DAO now describes, keeping the rows: the old table is renamed,
 * the new one created, and the columns both have are copied over.
 */
public class DaoTableHelper {

    public static void migrate(Database db, Class<? extends AbstractDao<?, ?>> daoClass) {
        String table = new DaoConfig(db, daoClass).tablename;
        String temp = table + "_TEMP";
        boolean exists = tableExists(db, table);
        if (exists) {
            // A temp table left from an earlier run is dropped so that the rename cannot collide
            // with it.
            db.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
            db.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
        }
        try {
            // This calls the DAO's static createTable(db, ifNotExists). Because the old table was
            // renamed, a fresh table is created.
            daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
        } catch (Exception e) {
            // If creation fails, the old rows remain in the _TEMP table.
            throw new IllegalStateException("Cannot create table " + table, e);
        }
        // A table that did not exist before has no rows to copy.
        if (!exists) {
            return;
        }
        // Columns the old table had are copied; a new NOT NULL column gets 0 (or '' for text),
        // since the generated tables give their columns no defaults.
        List<String> oldColumns = columns(db, temp);
        List<String> targets = new ArrayList<>();
        List<String> sources = new ArrayList<>();
        Cursor info = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null);
        try {
            while (info.moveToNext()) {
                String column = info.getString(info.getColumnIndex("name"));
                if (oldColumns.contains(column)) {
                    targets.add("\"" + column + "\"");
                    sources.add("\"" + column + "\"");
                } else if (info.getInt(info.getColumnIndex("notnull")) == 1 && info.getInt(info.getColumnIndex("pk")) == 0) {
                    targets.add("\"" + column + "\"");
                    // Only the declared type TEXT, in any case, gets an empty string; every other
                    // type gets 0.
                    sources.add("TEXT".equalsIgnoreCase(info.getString(info.getColumnIndex("type"))) ? "''" : "0");
                }
            }
        } finally {
            info.close();
        }
        // With no shared or required columns, no rows are copied, and the old rows are dropped
        // with the temp table.
        if (!targets.isEmpty()) {
            db.execSQL("INSERT INTO \"" + table + "\" (" + String.join(",", targets) + ") SELECT "
                    + String.join(",", sources) + " FROM \"" + temp + "\"");
        }
        db.execSQL("DROP TABLE \"" + temp + "\"");
    }

    private static boolean tableExists(Database db, String table) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM sqlite_master WHERE type = 'table' AND name = ?", new String[]{table});
        try {
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } finally {
            cursor.close();
        }
    }

    private static List<String> columns(Database db, String table) {
        // LIMIT 0 yields the column names without reading any rows.
        Cursor cursor = db.rawQuery("SELECT * FROM \"" + table + "\" LIMIT 0", null);
        try {
            return new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
        } finally {
            cursor.close();
        }
    }
}
