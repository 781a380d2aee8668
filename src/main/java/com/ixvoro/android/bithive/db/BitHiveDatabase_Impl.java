/*
 * Concrete Room database that creates, opens, validates and watches three tables (JobRecord,
 * FileTarget and PushMessage), and lazily creates one DAO implementation of each kind.
 * RoomOpenHelper calls createAllTables for a new file. For an older file it runs the migrations
 * and then validateMigration. It calls onOpen every time the connection opens. onOpen stores the
 * database and starts invalidation tracking before any user callbacks run. clearAllTables empties
 * all three tables inside one transaction.
 */
package com.ixvoro.android.bithive.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;
import com.ixvoro.android.bithive.db.dao.FileTargetDao;
import com.ixvoro.android.bithive.db.dao.FileTargetDaoImpl;
import com.ixvoro.android.bithive.db.dao.JobRecordDao;
import com.ixvoro.android.bithive.db.dao.JobRecordDaoImpl;

import java.util.HashMap;
import java.util.HashSet;

public class BitHiveDatabase_Impl extends BitHiveDatabase {
  /**
   * Volatile for the double-checked read in jobRecordDao; fileTargetDao relies on the same for the
   * field below.
   */
  private volatile JobRecordDao _jobRecordDao;

  private volatile FileTargetDao _fileTargetDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version this helper opens at, matching the highest end version of the
    // migrations in BitHiveDatabase.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The column list must equal what the migrations produce from an older file, since
        // validateMigration checks both against one layout; for example, delete_after_success is
        // nullable here as it is after migration 1→2.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `JobRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `state` INTEGER NOT NULL, `app_id` TEXT, `user_id` TEXT, `job_object_key` TEXT, `zip_enabled` INTEGER NOT NULL, `request_timeout` INTEGER NOT NULL, `request_max_error_retry` INTEGER NOT NULL, `create_time` INTEGER, `upload_time` INTEGER, `result_code` INTEGER NOT NULL, `oss_object_key` TEXT, `result_message` TEXT, `delete_after_success` INTEGER, `auto_merge` INTEGER, `tag` TEXT, `message_ids` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FileTarget` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT, `record_id` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PushMessage` (`id` INTEGER NOT NULL, `version` INTEGER NOT NULL, `content` TEXT, `handled` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The master table stores the schema identity hash; the first hash string passed to
        // RoomOpenHelper below is the same value written here.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps exactly one row, so recreating the tables
        // overwrites the stored hash instead of adding a second one.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"030e81f4c99daca1fc839f9d909bee74\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the three entity tables; room_master_table is left in place and is rewritten
        // by createAllTables.
        _db.execSQL("DROP TABLE IF EXISTS `JobRecord`");
        _db.execSQL("DROP TABLE IF EXISTS `FileTarget`");
        _db.execSQL("DROP TABLE IF EXISTS `PushMessage`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks can be null when the builder registered no callbacks, and the builder in
        // getInstance adds only migrations.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first so that the invalidation tracker and the callbacks that follow all work
        // against this open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each expected column is given as name, type, not-null flag and primary-key position; 1
        // marks the single key column and 0 means not part of the key.
        final HashMap<String, TableInfo.Column> _columnsJobRecord = new HashMap<String, TableInfo.Column>(17);
        _columnsJobRecord.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsJobRecord.put("state", new TableInfo.Column("state", "INTEGER", true, 0));
        _columnsJobRecord.put("app_id", new TableInfo.Column("app_id", "TEXT", false, 0));
        _columnsJobRecord.put("user_id", new TableInfo.Column("user_id", "TEXT", false, 0));
        _columnsJobRecord.put("job_object_key", new TableInfo.Column("job_object_key", "TEXT", false, 0));
        _columnsJobRecord.put("zip_enabled", new TableInfo.Column("zip_enabled", "INTEGER", true, 0));
        _columnsJobRecord.put("request_timeout", new TableInfo.Column("request_timeout", "INTEGER", true, 0));
        _columnsJobRecord.put("request_max_error_retry", new TableInfo.Column("request_max_error_retry", "INTEGER", true, 0));
        _columnsJobRecord.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0));
        _columnsJobRecord.put("upload_time", new TableInfo.Column("upload_time", "INTEGER", false, 0));
        _columnsJobRecord.put("result_code", new TableInfo.Column("result_code", "INTEGER", true, 0));
        _columnsJobRecord.put("oss_object_key", new TableInfo.Column("oss_object_key", "TEXT", false, 0));
        _columnsJobRecord.put("result_message", new TableInfo.Column("result_message", "TEXT", false, 0));
        _columnsJobRecord.put("delete_after_success", new TableInfo.Column("delete_after_success", "INTEGER", false, 0));
        _columnsJobRecord.put("auto_merge", new TableInfo.Column("auto_merge", "INTEGER", false, 0));
        _columnsJobRecord.put("tag", new TableInfo.Column("tag", "TEXT", false, 0));
        _columnsJobRecord.put("message_ids", new TableInfo.Column("message_ids", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysJobRecord = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesJobRecord = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoJobRecord = new TableInfo("JobRecord", _columnsJobRecord, _foreignKeysJobRecord, _indicesJobRecord);
        // Reads the table's real columns, foreign keys and indices from the file, so the
        // comparison below reflects the migrated schema and not the declared one.
        final TableInfo _existingJobRecord = TableInfo.read(_db, "JobRecord");
        // Any difference, such as a migration that forgot a column or added it as NOT NULL, throws
        // at open time. The message lists both layouts.
        if (! _infoJobRecord.equals(_existingJobRecord)) {
          throw new IllegalStateException("Migration didn't properly handle JobRecord(com.ixvoro.android.bithive.db.JobRecord).\n"
                  + " Expected:\n" + _infoJobRecord + "\n"
                  + " Found:\n" + _existingJobRecord);
        }
        // record_id is NOT NULL, but no foreign key or index is declared, so SQLite does not check
        // that it points at an existing JobRecord.
        final HashMap<String, TableInfo.Column> _columnsFileTarget = new HashMap<String, TableInfo.Column>(3);
        _columnsFileTarget.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsFileTarget.put("path", new TableInfo.Column("path", "TEXT", false, 0));
        _columnsFileTarget.put("record_id", new TableInfo.Column("record_id", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFileTarget = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFileTarget = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFileTarget = new TableInfo("FileTarget", _columnsFileTarget, _foreignKeysFileTarget, _indicesFileTarget);
        final TableInfo _existingFileTarget = TableInfo.read(_db, "FileTarget");
        if (! _infoFileTarget.equals(_existingFileTarget)) {
          throw new IllegalStateException("Migration didn't properly handle FileTarget(com.ixvoro.android.bithive.db.FileTarget).\n"
                  + " Expected:\n" + _infoFileTarget + "\n"
                  + " Found:\n" + _existingFileTarget);
        }
        // The PushMessage id is a plain INTEGER primary key without AUTOINCREMENT, unlike the
        // other two tables.
        final HashMap<String, TableInfo.Column> _columnsPushMessage = new HashMap<String, TableInfo.Column>(4);
        _columnsPushMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPushMessage.put("version", new TableInfo.Column("version", "INTEGER", true, 0));
        _columnsPushMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsPushMessage.put("handled", new TableInfo.Column("handled", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPushMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPushMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPushMessage = new TableInfo("PushMessage", _columnsPushMessage, _foreignKeysPushMessage, _indicesPushMessage);
        final TableInfo _existingPushMessage = TableInfo.read(_db, "PushMessage");
        if (! _infoPushMessage.equals(_existingPushMessage)) {
          throw new IllegalStateException("Migration didn't properly handle PushMessage(com.ixvoro.android.bithive.db.PushMessage).\n"
                  + " Expected:\n" + _infoPushMessage + "\n"
                  + " Found:\n" + _existingPushMessage);
        }
      }
    }, "030e81f4c99daca1fc839f9d909bee74", "2d2cd69505edb779f5d0bb4074cf248c");
    // Wraps the database name and the callback above into the configuration that the
    // builder-supplied factory turns into the actual SQLite helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Registers the three table names with the tracker, so that writes to any of them can notify
    // observers.
    return new InvalidationTracker(this, "JobRecord","FileTarget","PushMessage");
  }

  @Override
  public void clearAllTables() {
    // Runs before opening the connection, so a main-thread caller fails before any SQL runs.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction rolls back,
      // so either all three tables are emptied or none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `JobRecord`");
      _db.execSQL("DELETE FROM `FileTarget`");
      _db.execSQL("DELETE FROM `PushMessage`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public JobRecordDao jobRecordDao() {
    // Fast path without locking once the DAO exists; the locked branch re-checks so that two
    // racing first callers still share one JobRecordDaoImpl.
    if (_jobRecordDao != null) {
      return _jobRecordDao;
    } else {
      synchronized(this) {
        if(_jobRecordDao == null) {
          _jobRecordDao = new JobRecordDaoImpl(this);
        }
        return _jobRecordDao;
      }
    }
  }

  @Override
  public FileTargetDao fileTargetDao() {
    // Same double-checked creation as jobRecordDao, also locking on this database, so at most one
    // FileTargetDaoImpl exists per database instance.
    if (_fileTargetDao != null) {
      return _fileTargetDao;
    } else {
      synchronized(this) {
        if(_fileTargetDao == null) {
          _fileTargetDao = new FileTargetDaoImpl(this);
        }
        return _fileTargetDao;
      }
    }
  }
}
