/*
 * Gives the process one Room database, holding a single menumodel table that caches menu rows. It
 * is built lazily from the DiscoveryManager context the first time it is needed. Room creates the
 * concrete class from this abstract one, and callers reach rows through getMenuDao.
 */
package com.ixvoro.android.discovery.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;

import com.ixvoro.android.discovery.manager.DiscoveryManager;

public abstract class DiscoveryDatabase extends RoomDatabase {

    public abstract MenuDao getMenuDao();

    /**
     * The first getInstance call fills this field. After that it keeps the same database for the
     * life of the process.
     */
    private static DiscoveryDatabase instance;

    public static DiscoveryDatabase getInstance() {
        if (instance == null) {
            synchronized (DiscoveryDatabase.class) {
                if (instance == null) {
                    // allowMainThreadQueries lets the DAO calls run on any thread. Upgrades that
                    // have no registered migration path fall back to recreating the database, so
                    // all cached rows are lost.
                    instance = Room.databaseBuilder(DiscoveryManager.getInstance().getContext(),
                            DiscoveryDatabase.class, "discovery1.db")
                            .allowMainThreadQueries()
                            .addMigrations(MIGRATION_1_2, MIGRATION_2_3)
                            .fallbackToDestructiveMigration()
                            .build();
                }
            }
        }
        return instance;
    }

    /**
     * The table is dropped rather than altered, so cached menu rows are thrown away. The DDL must
     * match, column for column, what validateMigration expects, or opening the database fails.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE if exists menumodel");
            database.execSQL("CREATE TABLE IF NOT EXISTS `menumodel` (`CID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` TEXT, `appId` TEXT, `id` TEXT, `name` TEXT, `type` INTEGER NOT NULL, `data` TEXT)");
        }
    };

    /**
     * This path uses the same drop-and-recreate step as version 1 to 2. Upgrading from either old
     * version leaves an empty table, which is refilled by the next menu fetch.
     */
    private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("DROP TABLE if exists menumodel");
            database.execSQL("CREATE TABLE IF NOT EXISTS `menumodel` (`CID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` TEXT, `appId` TEXT, `id` TEXT, `name` TEXT, `type` INTEGER NOT NULL, `data` TEXT)");
        }
    };

}
