package com.ixvoro.android.bslog.core.db;

import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.a_2;
import android.arch.persistence.room.g;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class BSLogDB_Impl extends BSLogDB {
  private volatile BSLogItemDao _bSLogItemDao;

  @Override
  protected android.arch.persistence.a.c b(a_2 configuration) {
    // Schema version is 1; the two hashes passed below must match the stored identity hash or
    // opening fails.
    final g _openCallback = new g(configuration, new g.a(1) {
      @Override
      public void b(android.arch.persistence.a.b _db) {
        // Timestamps are stored as INTEGER milliseconds; extras are stored as a JSON string in
        // data.
        _db.c("CREATE TABLE IF NOT EXISTS `BSLogItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `userid` TEXT, `store` TEXT, `logTime` INTEGER, `data` TEXT)");
        _db.c("CREATE  INDEX `index_BSLogItem_userid` ON `BSLogItem` (`userid`)");
        _db.c("CREATE  INDEX `index_BSLogItem_store` ON `BSLogItem` (`store`)");
        _db.c("CREATE  INDEX `index_BSLogItem_logTime` ON `BSLogItem` (`logTime`)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 records the schema identity hash that later opens compare against.
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"aa65be683d8b4f02ca57787d9c169fa1\")");
      }

      @Override
      public void a(android.arch.persistence.a.b _db) {
        // Drops the log table, so any destructive reset discards every stored entry.
        _db.c("DROP TABLE IF EXISTS `BSLogItem`");
      }

      @Override
      protected void d(android.arch.persistence.a.b _db) {
        // Runs each registered callback once, when the database file is first created.
        if (BSLogDB_Impl.this.c_3 != null) {
          for (int _i = 0, _size = BSLogDB_Impl.this.c_3.size(); _i < _size; _i++) {
            ((RoomDatabase.b) BSLogDB_Impl.this.c_3.get(_i)).a(_db);
          }
        }
      }

      @Override
      public void c(android.arch.persistence.a.b _db) {
        // The open database must be stored before the callbacks run, because they may query
        // through this instance.
        BSLogDB_Impl.this.a_4 = _db;
        BSLogDB_Impl.this.a(_db);
        if (BSLogDB_Impl.this.c_3 != null) {
          for (int _i = 0, _size = BSLogDB_Impl.this.c_3.size(); _i < _size; _i++) {
            ((RoomDatabase.b) BSLogDB_Impl.this.c_3.get(_i)).b(_db);
          }
        }
      }

      // Compares the table found on disk with the expected schema.
      @Override
      protected void e(android.arch.persistence.a.b _db) {
        // The expected schema must mirror the CREATE statements above exactly; a mismatch in type,
        // primary key or index throws.
        HashMap<String, android.arch.persistence.room.b.b.a> _columnsBSLogItem = new HashMap<String, android.arch.persistence.room.b.b.a>(5);
        _columnsBSLogItem.put("id", new android.arch.persistence.room.b.b.a("id", "INTEGER", false, 1));
        _columnsBSLogItem.put("userid", new android.arch.persistence.room.b.b.a("userid", "TEXT", false, 0));
        _columnsBSLogItem.put("store", new android.arch.persistence.room.b.b.a("store", "TEXT", false, 0));
        _columnsBSLogItem.put("logTime", new android.arch.persistence.room.b.b.a("logTime", "INTEGER", false, 0));
        _columnsBSLogItem.put("data", new android.arch.persistence.room.b.b.a("data", "TEXT", false, 0));
        HashSet<android.arch.persistence.room.b.b.b_2> _foreignKeysBSLogItem = new HashSet<android.arch.persistence.room.b.b.b_2>(0);
        HashSet<android.arch.persistence.room.b.b.d> _indicesBSLogItem = new HashSet<android.arch.persistence.room.b.b.d>(3);
        _indicesBSLogItem.add(new android.arch.persistence.room.b.b.d("index_BSLogItem_userid", false, Arrays.asList("userid")));
        _indicesBSLogItem.add(new android.arch.persistence.room.b.b.d("index_BSLogItem_store", false, Arrays.asList("store")));
        _indicesBSLogItem.add(new android.arch.persistence.room.b.b.d("index_BSLogItem_logTime", false, Arrays.asList("logTime")));
        android.arch.persistence.room.b.b _infoBSLogItem = new android.arch.persistence.room.b.b("BSLogItem", _columnsBSLogItem, _foreignKeysBSLogItem, _indicesBSLogItem);
        android.arch.persistence.room.b.b _existingBSLogItem = android.arch.persistence.room.b.b.a(_db, "BSLogItem");
        // A migration that leaves a different column or index set fails fast here rather than
        // corrupting later reads.
        if (! _infoBSLogItem.equals(_existingBSLogItem)) {
          throw new IllegalStateException("Migration didn't properly handle BSLogItem(com.ixvoro.android.bslog.core.db.BSLogItem).\n"
                  + " Expected:\n" + _infoBSLogItem + "\n"
                  + " Found:\n" + _existingBSLogItem);
        }
      }
    }, "aa65be683d8b4f02ca57787d9c169fa1", "6d58cebebaa042903daf1721c9d48e0b");
    // Builds the helper config from the configuration's context, name and the open callback.
    final android.arch.persistence.a.c.b _sqliteConfig = android.arch.persistence.a.c.b.a(configuration.b)
        .a(configuration.c)
        .a(_openCallback)
        .a();
    final android.arch.persistence.a.c _helper = configuration.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.persistence.room.d c() {
    // Change tracking covers only the BSLogItem table.
    return new android.arch.persistence.room.d(this, "BSLogItem");
  }

  @Override
  public BSLogItemDao getBSLogItemDao() {
    // Double-checked lazy init; the volatile field makes the unlocked read see a fully built DAO.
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
