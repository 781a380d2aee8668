/*
 * Implements JobRecordDao on a Room database for the seventeen columns of the JobRecord table.
 * Insert and update reuse adapters built in the constructor. These bind every field in column
 * order, store zipEnabled as 1 or 0, pass dates through DateConverter as timestamps and write null
 * objects as SQL NULL. Each write runs in its own transaction. The full-row queries reverse that
 * mapping column by column, and the id queries read only the first result column. Every query
 * closes its cursor and releases its pooled statement in a finally block. The batch delete builds
 * its SQL on each call.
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

import com.ixvoro.android.bithive.db.DateConverter;
import com.ixvoro.android.bithive.db.JobRecord;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public class JobRecordDaoImpl implements JobRecordDao {
  // Database used for every query and transaction in this class.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfJobRecord;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfJobRecord;

  // Rewrites a whole row matched by id; used by update.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfJobRecord;

  private final SharedSQLiteStatement __deleteAllStatement;

  public JobRecordDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // Built once here and reused on every insert; the adapter compiles and caches its statement.
    this.__insertionAdapterOfJobRecord = new EntityInsertionAdapter<JobRecord>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means an insert whose id already exists replaces that row instead of failing,
        // unlike the OR ABORT used for FileTarget; nullif sends an id of 0 as NULL so an unset id
        // is not stored as key 0.
        return "INSERT OR REPLACE INTO `JobRecord`(`id`,`state`,`app_id`,`user_id`,`job_object_key`,`zip_enabled`,`request_timeout`,`request_max_error_retry`,`create_time`,`upload_time`,`result_code`,`oss_object_key`,`result_message`,`delete_after_success`,`auto_merge`,`tag`,`message_ids`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobRecord value) {
        // Bind positions 1 to 17 must stay in the same order as the column list in createQuery;
        // adding a column means changing both.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.state);
        if (value.appId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.appId);
        }
        if (value.userId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userId);
        }
        if (value.jobObjectKey == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.jobObjectKey);
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false; reads
        // treat any nonzero value as true.
        _tmp = value.zipEnabled ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.requestTimeout);
        stmt.bindLong(8, value.requestMaxErrorRetry);
        // Dates are converted by DateConverter, and whenever it yields null the column is bound as
        // NULL.
        final Long _tmp_1 = DateConverter.toTimestamp(value.createTime);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        final Long _tmp_2 = DateConverter.toTimestamp(value.uploadTime);
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        stmt.bindLong(11, value.resultCode);
        if (value.ossObjectKey == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.ossObjectKey);
        }
        if (value.resultMessage == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.resultMessage);
        }
        // deleteAfterSuccess and autoMerge are boxed, so null is kept as NULL rather than becoming
        // 0.
        if (value.deleteAfterSuccess == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.deleteAfterSuccess);
        }
        if (value.autoMerge == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.autoMerge);
        }
        if (value.tag == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.tag);
        }
        if (value.messageIds == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.messageIds);
        }
      }
    };
    // Deletes one row matched by id alone; no other field is bound.
    this.__deletionAdapterOfJobRecord = new EntityDeletionOrUpdateAdapter<JobRecord>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `JobRecord` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobRecord value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfJobRecord = new EntityDeletionOrUpdateAdapter<JobRecord>(__db) {
      @Override
      public String createQuery() {
        // Every column, id included, is overwritten; the 18th parameter is the WHERE id, and the
        // row keeps its key because both positions get the same value. OR ABORT makes a constraint
        // violation throw and undo the statement.
        return "UPDATE OR ABORT `JobRecord` SET `id` = ?,`state` = ?,`app_id` = ?,`user_id` = ?,`job_object_key` = ?,`zip_enabled` = ?,`request_timeout` = ?,`request_max_error_retry` = ?,`create_time` = ?,`upload_time` = ?,`result_code` = ?,`oss_object_key` = ?,`result_message` = ?,`delete_after_success` = ?,`auto_merge` = ?,`tag` = ?,`message_ids` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, JobRecord value) {
        // Positions 1 to 17 mirror the insert binding exactly; keep the two in step.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.state);
        if (value.appId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.appId);
        }
        if (value.userId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.userId);
        }
        if (value.jobObjectKey == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.jobObjectKey);
        }
        final int _tmp;
        _tmp = value.zipEnabled ? 1 : 0;
        stmt.bindLong(6, _tmp);
        stmt.bindLong(7, value.requestTimeout);
        stmt.bindLong(8, value.requestMaxErrorRetry);
        final Long _tmp_1 = DateConverter.toTimestamp(value.createTime);
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        final Long _tmp_2 = DateConverter.toTimestamp(value.uploadTime);
        if (_tmp_2 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_2);
        }
        stmt.bindLong(11, value.resultCode);
        if (value.ossObjectKey == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.ossObjectKey);
        }
        if (value.resultMessage == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.resultMessage);
        }
        if (value.deleteAfterSuccess == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.deleteAfterSuccess);
        }
        if (value.autoMerge == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.autoMerge);
        }
        if (value.tag == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.tag);
        }
        if (value.messageIds == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.messageIds);
        }
        // Same id as position 1, selecting which row to overwrite.
        stmt.bindLong(18, value.id);
      }
    };
    // Reusable statement that empties the whole table.
    this.__deleteAllStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM JobRecord";
        return _query;
      }
    };
  }

  @Override
  public long insert(JobRecord job) {
    __db.beginTransaction();
    try {
      // Returns the row id of the inserted or replacing row; if it throws, the transaction is not
      // marked successful and endTransaction rolls back.
      long _result = __insertionAdapterOfJobRecord.insertAndReturnId(job);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(JobRecord job) {
    __db.beginTransaction();
    try {
      // handle's affected-row count is discarded, so updating an id that has no row changes
      // nothing and reports nothing.
      __updateAdapterOfJobRecord.handle(job);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public JobRecord findById(long id) {
    final String _sql = "SELECT * FROM JobRecord WHERE id = ?";
    // Taken from a shared pool sized for one argument; the finally block must release it after
    // closing the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once, so the column order of SELECT * does not
      // matter; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfJobObjectKey = _cursor.getColumnIndexOrThrow("job_object_key");
      final int _cursorIndexOfZipEnabled = _cursor.getColumnIndexOrThrow("zip_enabled");
      final int _cursorIndexOfRequestTimeout = _cursor.getColumnIndexOrThrow("request_timeout");
      final int _cursorIndexOfRequestMaxErrorRetry = _cursor.getColumnIndexOrThrow("request_max_error_retry");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfUploadTime = _cursor.getColumnIndexOrThrow("upload_time");
      final int _cursorIndexOfResultCode = _cursor.getColumnIndexOrThrow("result_code");
      final int _cursorIndexOfOssObjectKey = _cursor.getColumnIndexOrThrow("oss_object_key");
      final int _cursorIndexOfResultMessage = _cursor.getColumnIndexOrThrow("result_message");
      final int _cursorIndexOfDeleteAfterSuccess = _cursor.getColumnIndexOrThrow("delete_after_success");
      final int _cursorIndexOfAutoMerge = _cursor.getColumnIndexOrThrow("auto_merge");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfMessageIds = _cursor.getColumnIndexOrThrow("message_ids");
      final JobRecord _result;
      // Only the first row is read; an id with no row returns null.
      if(_cursor.moveToFirst()) {
        _result = new JobRecord();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.state = _cursor.getInt(_cursorIndexOfState);
        _result.appId = _cursor.getString(_cursorIndexOfAppId);
        _result.userId = _cursor.getString(_cursorIndexOfUserId);
        _result.jobObjectKey = _cursor.getString(_cursorIndexOfJobObjectKey);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfZipEnabled);
        _result.zipEnabled = _tmp != 0;
        _result.requestTimeout = _cursor.getInt(_cursorIndexOfRequestTimeout);
        _result.requestMaxErrorRetry = _cursor.getInt(_cursorIndexOfRequestMaxErrorRetry);
        final Long _tmp_1;
        // A NULL timestamp is passed to DateConverter as null instead of being read as 0 by
        // getLong.
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        // Whatever DateConverter returns for a null timestamp becomes createTime.
        _result.createTime = DateConverter.fromTimestamp(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUploadTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUploadTime);
        }
        _result.uploadTime = DateConverter.fromTimestamp(_tmp_2);
        _result.resultCode = _cursor.getInt(_cursorIndexOfResultCode);
        _result.ossObjectKey = _cursor.getString(_cursorIndexOfOssObjectKey);
        _result.resultMessage = _cursor.getString(_cursorIndexOfResultMessage);
        // Checking isNull first keeps NULL distinct from 0 for the boxed fields.
        if (_cursor.isNull(_cursorIndexOfDeleteAfterSuccess)) {
          _result.deleteAfterSuccess = null;
        } else {
          _result.deleteAfterSuccess = _cursor.getInt(_cursorIndexOfDeleteAfterSuccess);
        }
        if (_cursor.isNull(_cursorIndexOfAutoMerge)) {
          _result.autoMerge = null;
        } else {
          _result.autoMerge = _cursor.getInt(_cursorIndexOfAutoMerge);
        }
        // getString gives null for a NULL column, so the string fields need no isNull check.
        _result.tag = _cursor.getString(_cursorIndexOfTag);
        _result.messageIds = _cursor.getString(_cursorIndexOfMessageIds);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> findIdsByState(int state) {
    // Only the id column is selected, so values are read at index 0.
    final String _sql = "SELECT id FROM JobRecord WHERE state = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, state);
    final Cursor _cursor = __db.query(_statement);
    try {
      // A state with no rows gives an empty list.
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        // The id is boxed, so a NULL value is kept as a null element rather than 0.
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, on every path including
      // exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Long> findIdsByStateAndUploadTimeBefore(int state, Date time) {
    // Strict less-than: a row uploaded exactly at time is excluded, and rows with NULL upload_time
    // never match.
    final String _sql = "SELECT id FROM JobRecord WHERE state = ? AND upload_time < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, state);
    _argIndex = 2;
    // Example: with state 3 and a time that converts to timestamp T, only ids whose upload_time is
    // below T come back. If the converter yields null, the parameter is bound as NULL and the
    // comparison matches no row.
    final Long _tmp = DateConverter.toTimestamp(time);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, _tmp);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Long _item;
        if (_cursor.isNull(0)) {
          _item = null;
        } else {
          _item = _cursor.getLong(0);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Matches rows by exact app id, user id and state together.
  @Override
  public List<JobRecord> findByAppUserAndState(String appId, String userId,
      int state) {
    final String _sql = "SELECT * FROM JobRecord WHERE app_id = ? AND user_id = ? AND state = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null appId or userId is bound as NULL, and app_id = NULL is never true in SQL. The result
    // is then an empty list rather than the rows whose column is NULL.
    if (appId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, state);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
      final int _cursorIndexOfAppId = _cursor.getColumnIndexOrThrow("app_id");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("user_id");
      final int _cursorIndexOfJobObjectKey = _cursor.getColumnIndexOrThrow("job_object_key");
      final int _cursorIndexOfZipEnabled = _cursor.getColumnIndexOrThrow("zip_enabled");
      final int _cursorIndexOfRequestTimeout = _cursor.getColumnIndexOrThrow("request_timeout");
      final int _cursorIndexOfRequestMaxErrorRetry = _cursor.getColumnIndexOrThrow("request_max_error_retry");
      final int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
      final int _cursorIndexOfUploadTime = _cursor.getColumnIndexOrThrow("upload_time");
      final int _cursorIndexOfResultCode = _cursor.getColumnIndexOrThrow("result_code");
      final int _cursorIndexOfOssObjectKey = _cursor.getColumnIndexOrThrow("oss_object_key");
      final int _cursorIndexOfResultMessage = _cursor.getColumnIndexOrThrow("result_message");
      final int _cursorIndexOfDeleteAfterSuccess = _cursor.getColumnIndexOrThrow("delete_after_success");
      final int _cursorIndexOfAutoMerge = _cursor.getColumnIndexOrThrow("auto_merge");
      final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
      final int _cursorIndexOfMessageIds = _cursor.getColumnIndexOrThrow("message_ids");
      // Each row becomes a new JobRecord mapped the same way as in findById; no match gives an
      // empty list.
      final List<JobRecord> _result = new ArrayList<JobRecord>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final JobRecord _item;
        _item = new JobRecord();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.state = _cursor.getInt(_cursorIndexOfState);
        _item.appId = _cursor.getString(_cursorIndexOfAppId);
        _item.userId = _cursor.getString(_cursorIndexOfUserId);
        _item.jobObjectKey = _cursor.getString(_cursorIndexOfJobObjectKey);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfZipEnabled);
        // Any nonzero stored value reads as true.
        _item.zipEnabled = _tmp != 0;
        _item.requestTimeout = _cursor.getInt(_cursorIndexOfRequestTimeout);
        _item.requestMaxErrorRetry = _cursor.getInt(_cursorIndexOfRequestMaxErrorRetry);
        final Long _tmp_1;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.createTime = DateConverter.fromTimestamp(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfUploadTime)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfUploadTime);
        }
        _item.uploadTime = DateConverter.fromTimestamp(_tmp_2);
        _item.resultCode = _cursor.getInt(_cursorIndexOfResultCode);
        _item.ossObjectKey = _cursor.getString(_cursorIndexOfOssObjectKey);
        _item.resultMessage = _cursor.getString(_cursorIndexOfResultMessage);
        // isNull keeps NULL distinct from 0 for the boxed fields.
        if (_cursor.isNull(_cursorIndexOfDeleteAfterSuccess)) {
          _item.deleteAfterSuccess = null;
        } else {
          _item.deleteAfterSuccess = _cursor.getInt(_cursorIndexOfDeleteAfterSuccess);
        }
        if (_cursor.isNull(_cursorIndexOfAutoMerge)) {
          _item.autoMerge = null;
        } else {
          _item.autoMerge = _cursor.getInt(_cursorIndexOfAutoMerge);
        }
        _item.tag = _cursor.getString(_cursorIndexOfTag);
        _item.messageIds = _cursor.getString(_cursorIndexOfMessageIds);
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
    _stringBuilder.append("DELETE FROM JobRecord WHERE id in (");
    final int _inputSize = ids.size();
    // One placeholder per id: [5, 8] gives DELETE FROM JobRecord WHERE id in (?,?). The SQL
    // depends on the list size, so it is compiled on each call instead of being kept in a field; a
    // null list throws at size().
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : ids) {
      // A null element is bound as NULL, which IN never matches, so it deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens before the transaction starts, and only execution runs inside it. The result
    // is the number of rows deleted. If execution fails, setTransactionSuccessful is never reached
    // and the delete rolls back.
    __db.beginTransaction();
    try {
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }
}
