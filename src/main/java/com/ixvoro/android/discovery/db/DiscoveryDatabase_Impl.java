/*
 * Room's concrete form of DiscoveryDatabase at schema version 3. The open helper it builds creates
 * or drops the menumodel table. After a migration it checks that the table on disk matches the
 * expected columns, and on open it starts invalidation tracking. Its other methods empty the table
 * and hand out a single lazily created MenuDaoImpl.
 */
package com.ixvoro.android.discovery.db;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

public class DiscoveryDatabase_Impl extends DiscoveryDatabase {
  /**
   * The field is volatile so that the unlocked first check in getMenuDao sees a fully built DAO.
   */
  private volatile MenuDao menuDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 3 passed here is the schema version; the helper compares it with the on-disk version to
    // decide whether to create or migrate. The two hashes passed at the end are checked against
    // the row stored in room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `menumodel` (`CID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `parentId` TEXT, `appId` TEXT, `id` TEXT, `name` TEXT, `type` INTEGER NOT NULL, `data` TEXT)");
        // Room reads this table's identity hash on later opens to detect a schema change that came
        // without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"10809bae28886c2ef99b66e798f5c35b\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `menumodel`");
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
        // The opened database is stored before the invalidation tracker is set up, because the
        // tracker runs its queries through that stored handle.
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
        // These expected columns copy the CREATE statement. The value 1 marks CID as the primary
        // key; the type column is non-null because it maps to an int.
        final HashMap<String, TableInfo.Column> _columnsMenumodel = new HashMap<String, TableInfo.Column>(7);
        _columnsMenumodel.put("CID", new TableInfo.Column("CID", "INTEGER", true, 1));
        _columnsMenumodel.put("parentId", new TableInfo.Column("parentId", "TEXT", false, 0));
        _columnsMenumodel.put("appId", new TableInfo.Column("appId", "TEXT", false, 0));
        _columnsMenumodel.put("id", new TableInfo.Column("id", "TEXT", false, 0));
        _columnsMenumodel.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsMenumodel.put("type", new TableInfo.Column("type", "INTEGER", true, 0));
        _columnsMenumodel.put("data", new TableInfo.Column("data", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMenumodel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMenumodel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMenumodel = new TableInfo("menumodel", _columnsMenumodel, _foreignKeysMenumodel, _indicesMenumodel);
        final TableInfo _existingMenumodel = TableInfo.read(_db, "menumodel");
        // If any column, type, nullability or key differs from what a migration left on disk,
        // opening stops with a message that shows both forms.
        if (! _infoMenumodel.equals(_existingMenumodel)) {
          throw new IllegalStateException("Migration didn't properly handle menumodel(com.ixvoro.android.discovery.db.MenuModel).\n"
                  + " Expected:\n" + _infoMenumodel + "\n"
                  + " Found:\n" + _existingMenumodel);
        }
      }
    }, "10809bae28886c2ef99b66e798f5c35b", "243e4db39a39196b4c33a80f51d746df");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The delete runs in a transaction, so an error leaves the rows in place.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `menumodel`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction has ended. SQLite cannot VACUUM inside
      // a transaction, which is why the step is skipped when an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Only menumodel is watched, because it is the database's only table.
    return new InvalidationTracker(this, "menumodel");
  }

  @Override
  public MenuDao getMenuDao() {
    // The DAO is created once under the database's lock. Later calls return it without locking.
    if (menuDao != null) {
      return menuDao;
    } else {
      synchronized(this) {
        if(menuDao == null) {
          menuDao = new MenuDaoImpl(this);
        }
        return menuDao;
      }
    }
  }
}
