/*
 * Room-style MenuDao that runs fixed SQL against the menumodel table. The statements are bound by
 * hand from MenuModel's fields. Each method works inside its own transaction on the shared
 * RoomDatabase, so a failed batch insert or delete leaves nothing half done.
 */
package com.ixvoro.android.discovery.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class MenuDaoImpl implements MenuDao {
  private final RoomDatabase database;

  /**
   * Built once with the INSERT query below and reused for every insert call.
   */
  private final EntityInsertionAdapter insertionAdapter;

  /**
   * A single compiled DELETE that is reused. acquire and release must be called in pairs around
   * each use.
   */
  private final SharedSQLiteStatement deleteStatement;

  public MenuDaoImpl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<MenuModel>(database) {
      @Override
      public String createQuery() {
        // nullif turns a cid of 0 into NULL, so AUTOINCREMENT assigns a new CID. A non-zero cid,
        // for example 5, instead replaces the row whose CID is 5.
        return "INSERT OR REPLACE INTO `menumodel`(`CID`,`parentId`,`appId`,`id`,`name`,`type`,`data`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuModel value) {
        // Each nullable String is bound as SQL NULL when it is null, and primitives are bound
        // directly. The slot numbers 1 to 7 follow the column order in createQuery.
        stmt.bindLong(1, value.cid);
        if (value.parentId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.parentId);
        }
        if (value.appId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.appId);
        }
        if (value.id == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        stmt.bindLong(6, value.type);
        if (value.data == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.data);
        }
      }
    };
    this.deleteStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        String _query = "delete from menumodel where appId =?";
        return _query;
      }
    };
  }

  @Override
  public void insert(List<MenuModel> models) {
    // Wrapping the batch in one transaction means every model is written or none is. It also saves
    // SQLite from committing after each row.
    database.beginTransaction();
    try {
      insertionAdapter.insert(models);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteByAppId(String appId) {
    // The statement is released in finally so that the shared statement can be acquired again even
    // after a failure.
    final SupportSQLiteStatement _stmt = deleteStatement.acquire();
    database.beginTransaction();
    try {
      // A null appId is bound as NULL. Because "appId = NULL" is never true in SQL, a null deletes
      // no rows.
      if (appId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, appId);
      }
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteStatement.release(_stmt);
    }
  }

  @Override
  public List<MenuModel> findByAppIdAndParentId(String appId, String parentId) {
    // Only direct children of parentId are returned, not deeper descendants. As with delete, a
    // null in either argument matches no rows.
    final String _sql = "select * from menumodel where appId =? and parentId =? order by parentId ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    _argIndex = 2;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    // The read happens inside a transaction, so the rows come from one consistent snapshot.
    database.beginTransaction();
    try {
      final Cursor _cursor = database.query(_statement);
      try {
        final int _cursorIndexOfCid = _cursor.getColumnIndexOrThrow("CID");
        final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
        final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("appId");
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
        // With no matching rows, the method returns an empty list, not null.
        final List<MenuModel> _result = new ArrayList<MenuModel>(_cursor.getCount());
        while(_cursor.moveToNext()) {
          final MenuModel _item;
          _item = new MenuModel();
          _item.cid = _cursor.getLong(_cursorIndexOfCid);
          _item.parentId = _cursor.getString(_cursorIndexOfParentId);
          _item.appId = _cursor.getString(_cursorIndexOfAppId);
          _item.id = _cursor.getString(_cursorIndexOfId);
          _item.name = _cursor.getString(_cursorIndexOfName);
          _item.type = _cursor.getInt(_cursorIndexOfType);
          _item.data = _cursor.getString(_cursorIndexOfData);
          _result.add(_item);
        }
        // The transaction is marked successful before returning. The inner finally closes the
        // cursor and releases the query, and then the outer finally ends the transaction.
        database.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      database.endTransaction();
    }
  }
}
