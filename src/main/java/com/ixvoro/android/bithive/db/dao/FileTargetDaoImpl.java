/*
 * Implements FileTargetDao on a Room database with fixed SQL over the id, path and record_id
 * columns. Writes run inside a transaction that is committed only when the statement completes.
 * The lookup maps each cursor row into a new FileTarget, then closes the cursor and releases the
 * pooled query on every path. The batch delete builds its SQL on each call because its placeholder
 * count follows the list size.
 */
package com.ixvoro.android.bithive.db.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.arch.persistence.room.util.StringUtil;
import android.database.Cursor;

import com.ixvoro.android.bithive.db.FileTarget;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class FileTargetDaoImpl implements FileTargetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFileTarget;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFileTarget;

  private final SharedSQLiteStatement __deleteAllStatement;

  public FileTargetDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFileTarget = new EntityInsertionAdapter<FileTarget>(__db) {
      @Override
      public String createQuery() {
        // nullif sends an id of 0 as NULL, so an unset id is not stored as key 0; OR ABORT makes a
        // key conflict throw rather than replace the row.
        return "INSERT OR ABORT INTO `FileTarget`(`id`,`path`,`record_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileTarget value) {
        stmt.bindLong(1, value.id);
        if (value.path == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.path);
        }
        stmt.bindLong(3, value.recordId);
      }
    };
    this.__deletionAdapterOfFileTarget = new EntityDeletionOrUpdateAdapter<FileTarget>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `FileTarget` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FileTarget value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FileTarget";
        return _query;
      }
    };
  }

  @Override
  public long insert(FileTarget file) {
    __db.beginTransaction();
    try {
      // If this throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
      // back; otherwise the new row id is returned.
      long _result = __insertionAdapterOfFileTarget.insertAndReturnId(file);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FileTarget> findByRecordId(long jobId) {
    final String _sql = "SELECT * FROM FileTarget WHERE FileTarget.record_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, jobId);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPath = _cursor.getColumnIndexOrThrow("path");
      final int _cursorIndexOfRecordId = _cursor.getColumnIndexOrThrow("record_id");
      // A record id with no rows yields an empty list, not null.
      final List<FileTarget> _result = new ArrayList<FileTarget>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FileTarget _item;
        _item = new FileTarget();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.path = _cursor.getString(_cursorIndexOfPath);
        _item.recordId = _cursor.getLong(_cursorIndexOfRecordId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int deleteByIds(List<Long> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM FileTarget WHERE id in (");
    final int _inputSize = ids.size();
    // One placeholder per id: [4, 9, 12] gives DELETE FROM FileTarget WHERE id in (?,?,?). A null
    // list throws NullPointerException at size().
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null id is bound as NULL, which IN never matches, so that element deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      // Returns how many rows were removed; a failure rolls back the same way as in insert.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
