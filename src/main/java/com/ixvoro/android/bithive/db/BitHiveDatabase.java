/*
 * Keeps one process-wide Room database over the file "BitHive.db" and exposes its two DAOs. The
 * first call to getInstance builds it under a class lock, and later calls return the same object.
 * The migrations array brings older files up to the current schema. A version 1 file runs 1→2 and
 * then 2→3, in order.
 */
package com.ixvoro.android.bithive.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.migration.Migration;
import android.content.Context;
import com.ixvoro.android.bithive.db.dao.FileTargetDao;
import com.ixvoro.android.bithive.db.dao.JobRecordDao;

public abstract class BitHiveDatabase extends RoomDatabase {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees either null or a
     * fully built database, never a half-built one.
     */
    private volatile static BitHiveDatabase instance = null;

    /**
     * Passes the application context, so the singleton never holds on to the caller's Activity or
     * Service.
     */
    public static BitHiveDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (BitHiveDatabase.class) {
                if (instance == null) {
                    instance =
                            Room.databaseBuilder(
                                    context.getApplicationContext(),
                                    BitHiveDatabase.class,
                                    "BitHive.db")
                                    .addMigrations(migrations)
                                    .build();
                }
            }
        }
        return instance;
    }

    public abstract JobRecordDao jobRecordDao();

    public abstract FileTargetDao fileTargetDao();

    /**
     * The columns added here have no NOT NULL, so existing rows get NULL, and validateMigration
     * expects these columns to be nullable.
     */
    private static final Migration[] migrations = new Migration[]{new Migration(1, 2) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE `JobRecord` ADD COLUMN delete_after_success INTEGER");
        }
    }, new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // This statement must match the PushMessage DDL in createAllTables exactly, because
            // validateMigration compares the migrated table against that layout.
            database.execSQL("CREATE TABLE IF NOT EXISTS `PushMessage` (`id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `content` TEXT, `handled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            database.execSQL("ALTER TABLE `JobRecord` ADD COLUMN `auto_merge` INTEGER");
            database.execSQL("ALTER TABLE `JobRecord` ADD COLUMN `tag` TEXT");
            database.execSQL("ALTER TABLE `JobRecord` ADD COLUMN `message_ids` TEXT");
        }
    }};
}
