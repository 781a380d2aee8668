/*
 * Room database implementation for the BSLogItem table. The open helper's delegate creates the
 * table, its three indexes and room_master_table holding the identity hash, and compares the table
 * on disk against the expected schema during migration. When the database opens, the delegate
 * stores the handle, starts invalidation tracking and then runs the registered callbacks.
 * clearAllTables empties the table inside a transaction. getBSLogItemDao lazily builds one shared
 * DAO bound to this database.
 */
package com.ixvoro.android.bslog.core.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class BSLogDB_Impl extends BSLogDB {
  /**
   * Volatile, so the double-checked locking in getBSLogItemDao publishes a fully constructed DAO
   * to other threads.
   */
  private volatile BSLogItemDao _bSLogItemDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) sets schema version 1. RoomOpenHelper checks the two hash strings passed after
    // the delegate against room_master_table, and the first one equals the value written in
    // createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BSLogItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userid` TEXT, `store` TEXT, `logTime` INTEGER, `data` TEXT)");
        // The indexes on userid, store and logTime make lookups on those columns cheaper. They
        // must match the three indices listed in validateMigration, or validation throws.
        _db.execSQL("CREATE  INDEX `index_BSLogItem_userid` ON `BSLogItem` (`userid`)");
        _db.execSQL("CREATE  INDEX `index_BSLogItem_store` ON `BSLogItem` (`store`)");
        _db.execSQL("CREATE  INDEX `index_BSLogItem_logTime` ON `BSLogItem` (`logTime`)");
        // Row 42 of room_master_table stores the identity hash that the open helper reads on later
        // opens to detect a schema mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"aa65be683d8b4f02ca57787d9c169fa1\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only BSLogItem; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `BSLogItem`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle is stored and the invalidation tracker is initialised before the user
        // callbacks run, so the callbacks see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Compares the table found on disk with the expected schema.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        HashMap<String, TableInfo.Column> _columnsBSLogItem = new HashMap<String, TableInfo.Column>(5);
        // The last argument is the primary-key position: 1 for id and 0 for the other columns.
        // Every column is declared nullable (false).
        _columnsBSLogItem.put("id", new TableInfo.Column("id", "INTEGER", false, 1));
        _columnsBSLogItem.put("userid", new TableInfo.Column("userid", "TEXT", false, 0));
        _columnsBSLogItem.put("store", new TableInfo.Column("store", "TEXT", false, 0));
        _columnsBSLogItem.put("logTime", new TableInfo.Column("logTime", "INTEGER", false, 0));
        _columnsBSLogItem.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        HashSet<TableInfo.ForeignKey> _foreignKeysBSLogItem = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _indicesBSLogItem = new HashSet<TableInfo.Index>(3);
        _indicesBSLogItem.add(new TableInfo.Index("index_BSLogItem_userid", false, Arrays.asList("userid")));
        _indicesBSLogItem.add(new TableInfo.Index("index_BSLogItem_store", false, Arrays.asList("store")));
        _indicesBSLogItem.add(new TableInfo.Index("index_BSLogItem_logTime", false, Arrays.asList("logTime")));
        TableInfo _infoBSLogItem = new TableInfo("BSLogItem", _columnsBSLogItem, _foreignKeysBSLogItem, _indicesBSLogItem);
        // TableInfo equality compares columns, foreign keys and indices. For example, a missing
        // index_BSLogItem_logTime makes the two unequal and throws with both descriptions.
        TableInfo _existingBSLogItem = TableInfo.read(_db, "BSLogItem");
        if (! _infoBSLogItem.equals(_existingBSLogItem)) {
          throw new IllegalStateException("Migration didn't properly handle BSLogItem(com.ixvoro.android.bslog.core.db.BSLogItem).\n"
                  + " Expected:\n" + _infoBSLogItem + "\n"
                  + " Found:\n" + _existingBSLogItem);
        }
      }
    }, "aa65be683d8b4f02ca57787d9c169fa1", "6d58cebebaa042903daf1721c9d48e0b");
    // The helper configuration carries the context, the database name and the callback built
    // above. The configured factory then creates the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only BSLogItem is observed for change notifications.
    return new InvalidationTracker(this, "BSLogItem");
  }

  @Override
  public void clearAllTables() {
    // The call throws if it runs on the main thread. If the DELETE throws,
    // setTransactionSuccessful is skipped and endTransaction rolls the delete back.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `BSLogItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
    }
  }

  @Override
  public BSLogItemDao getBSLogItemDao() {
    // The first check avoids locking once the DAO exists. The second check, inside the lock, stops
    // two threads from each creating their own instance.
    if (_bSLogItemDao != null) {
      return _bSLogItemDao;
    } else {
      synchronized(this) {
        if(_bSLogItemDao == null) {
          _bSLogItemDao = new BSLogItemDaoImpl(this);
        }
        return _bSLogItemDao;
      }
    }
  }
}
