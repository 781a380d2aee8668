/*
 * Implements the DAO on a RoomDatabase using adapters that bind BSLogItem fields to prepared
 * statements. The two insert adapters share an identical five-column binding and differ only in
 * conflict rule. Each write method wraps its adapter call in a transaction that commits only if
 * the call completes. The read methods run a SELECT, find column positions by name, and rebuild
 * each row as a BSLogItem, converting logTime through BSLogConverter. They then close the cursor
 * and release the pooled statement.
 */
package com.ixvoro.android.bslog.core.db;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class BSLogItemDaoImpl implements BSLogItemDao {
  private final RoomDatabase __db;

  /**
   * Used by replace. With OR REPLACE, an item whose id already exists overwrites that row instead
   * of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBSLogItem;

  /**
   * Used by insert. With OR ABORT, a duplicate id makes the statement throw a constraint
   * exception.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBSLogItem_1;

  /**
   * Binds only the id. A null id binds NULL, and `id = NULL` matches no row in SQL, so such an
   * item deletes nothing.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBSLogItem;

  /**
   * Binds six placeholders: the five new column values, then the id again for the WHERE clause, so
   * the row is matched by its id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfBSLogItem;

  public BSLogItemDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBSLogItem = new EntityInsertionAdapter<BSLogItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `BSLogItem`(`id`,`userid`,`store`,`logTime`,`data`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BSLogItem value) {
        // Positions 1 to 5 follow the column order in createQuery. Null boxed or reference fields
        // bind NULL, so a null id is never unboxed.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.userid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userid);
        }
        if (value.store == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.store);
        }
        final Long _tmp;
        // logTime is stored as epoch milliseconds; for example, a Date at 1000 ms binds 1000, and
        // a null Date binds NULL.
        _tmp = BSLogConverter.toTimestamp(value.logTime);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.data == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.data);
        }
      }
    };
    this.__insertionAdapterOfBSLogItem_1 = new EntityInsertionAdapter<BSLogItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `BSLogItem`(`id`,`userid`,`store`,`logTime`,`data`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BSLogItem value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.userid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userid);
        }
        if (value.store == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.store);
        }
        final Long _tmp;
        _tmp = BSLogConverter.toTimestamp(value.logTime);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.data == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.data);
        }
      }
    };
    this.__deletionAdapterOfBSLogItem = new EntityDeletionOrUpdateAdapter<BSLogItem>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `BSLogItem` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BSLogItem value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
      }
    };
    this.__updateAdapterOfBSLogItem = new EntityDeletionOrUpdateAdapter<BSLogItem>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `BSLogItem` SET `id` = ?,`userid` = ?,`store` = ?,`logTime` = ?,`data` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BSLogItem value) {
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.id);
        }
        if (value.userid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userid);
        }
        if (value.store == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.store);
        }
        final Long _tmp;
        _tmp = BSLogConverter.toTimestamp(value.logTime);
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.data == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.data);
        }
        if (value.id == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.id);
        }
      }
    };
  }

  @Override
  public void replace(BSLogItem... items) {
    // The whole varargs batch is one transaction. If any row throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row written in this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBSLogItem.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(List<BSLogItem> logs) {
    __db.beginTransaction();
    try {
      // A duplicate id anywhere in the list aborts the statement. Earlier rows from the same call
      // are then rolled back with the transaction.
      __insertionAdapterOfBSLogItem_1.insert(logs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(List<BSLogItem> logs) {
    __db.beginTransaction();
    try {
      // Runs the delete statement once per item. handleMultiple's count of affected rows is
      // discarded here.
      __deletionAdapterOfBSLogItem.handleMultiple(logs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BSLogItem> getAll() {
    // There is no ORDER BY, so the row order is whatever SQLite returns.
    final String _sql = "SELECT * FROM BSLogItem";
    // The statement comes from a shared pool with zero arguments and must be released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name. A missing column throws here, before any row
      // is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfStore = _cursor.getColumnIndexOrThrow("store");
      final int _cursorIndexOfLogTime = _cursor.getColumnIndexOrThrow("logTime");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      // The list is pre-sized to the cursor's row count, so adding rows does not grow it.
      final List<BSLogItem> _result = new ArrayList<BSLogItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BSLogItem _item;
        _item = new BSLogItem();
        final Integer _tmpId;
        // Cursor.getInt cannot return null, so NULL is checked first to keep id null rather than
        // turning it into a number.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.store = _cursor.getString(_cursorIndexOfStore);
        final Long _tmpLogTime;
        // Same NULL check for logTime. BSLogConverter.toDate then keeps the null instead of
        // building a Date at epoch 0.
        if (_cursor.isNull(_cursorIndexOfLogTime)) {
          _tmpLogTime = null;
        } else {
          _tmpLogTime = _cursor.getLong(_cursorIndexOfLogTime);
        }
        _item.logTime = BSLogConverter.toDate(_tmpLogTime);
        _item.data = _cursor.getString(_cursorIndexOfData);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor never stays open and the pooled statement is
      // always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<BSLogItem> getAllLimited(int limit) {
    // The limit is bound as a parameter. For example, 50 returns at most 50 rows, and in SQLite a
    // negative value means no upper bound. With no ORDER BY, which rows come back is unspecified.
    final String _sql = "SELECT * FROM BSLogItem limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Index 1 is the single ? placeholder in the query.
    _statement.bindLong(_argIndex, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserid = _cursor.getColumnIndexOrThrow("userid");
      final int _cursorIndexOfStore = _cursor.getColumnIndexOrThrow("store");
      final int _cursorIndexOfLogTime = _cursor.getColumnIndexOrThrow("logTime");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final List<BSLogItem> _result = new ArrayList<BSLogItem>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BSLogItem _item;
        _item = new BSLogItem();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.id = _tmpId;
        _item.userid = _cursor.getString(_cursorIndexOfUserid);
        _item.store = _cursor.getString(_cursorIndexOfStore);
        final Long _tmpLogTime;
        if (_cursor.isNull(_cursorIndexOfLogTime)) {
          _tmpLogTime = null;
        } else {
          _tmpLogTime = _cursor.getLong(_cursorIndexOfLogTime);
        }
        _item.logTime = BSLogConverter.toDate(_tmpLogTime);
        _item.data = _cursor.getString(_cursorIndexOfData);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
