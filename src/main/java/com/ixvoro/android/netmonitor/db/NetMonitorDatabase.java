/*
 * Stores captured network request records in a single SQLite table and answers per-URL queries and
 * statistics over it. A lazily created singleton opens the database file at schema version 3.
 * onCreate builds the table and indexes for fresh installs, and onUpgrade adds the linkid and path
 * columns to older ones. insert turns a model into ContentValues through the column flag map
 * filled in the constructor. queryModels and the aggregate methods filter rows by exact url, and
 * deleteOlderThan removes rows by requestTime age; each method opens its own cursor and closes it
 * before returning.
 */
package com.ixvoro.android.netmonitor.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;
import android.util.Log;

import com.ixvoro.android.netmonitor.NetMonitor;
import com.ixvoro.android.netmonitor.util.NetMonitorUtil;
import com.ixvoro.android.netmonitor.model.NetMonitorModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * sqlite操作类
 */
public class NetMonitorDatabase extends SQLiteOpenHelper {

  private static volatile NetMonitorDatabase instance = null;

  /**
   * Double-checked locking on the volatile field builds one instance from the application context.
   */
  public static NetMonitorDatabase getInstance() {
    if (instance == null) {
      synchronized (NetMonitorDatabase.class) {
        if (instance == null) {
          instance = new NetMonitorDatabase(NetMonitor.getApplication().getApplicationContext());
        }
      }
    }
    return instance;
  }

  private NetMonitorDatabase(Context context) {
    // Version 3 is the value onUpgrade compares against, so raising it needs a matching step there
    // or existing tables stay unchanged.
    super(context, "netmonitor.db", null, 3);
    // The flag map must be filled before any insert or queryModels call, because toContentValues
    // unboxes each flag and queryModels checks its keys.
    initColumnFlags();
  }

  /**
   * Each call stores a row under a new random UUID, so model.kid is ignored and inserting the same
   * model twice makes two rows. SQLiteDatabase.insert returns -1 on failure, which gives false.
   */
  public boolean insert(NetMonitorModel model) {
    SQLiteDatabase database = getWritableDatabase();
    long id = database.insert("network", null, toContentValues(model));
    return id != -1 ? true : false;
  }

  /**
   * Returns every row whose url equals the argument exactly, optionally limited to a day range and
   * sorted by one column. The time filter applies only when both startTime and endTime are
   * non-empty; otherwise rows from all dates come back. Sorting is descending only when desc
   * equals the fixed literal below, ascending for any other value, and unordered when column is
   * empty.
   */
  public ArrayList<NetMonitorModel> queryModels(String startTime, String endTime, String url, String column, String desc) {
    // only known column names may be put into the order by clause
    if (!TextUtils.isEmpty(column) && !columnEnabled.containsKey(column)) {
      // The column name is concatenated into the SQL text rather than bound, so an unknown name is
      // dropped and the query falls back to its unordered form.
      column = null;
    }

    ArrayList<NetMonitorModel> models = new ArrayList<NetMonitorModel>();
    SQLiteDatabase database = getReadableDatabase();
    Cursor cursor;
    if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
      if (!TextUtils.isEmpty(column)) {
        if (!TextUtils.isEmpty(desc) && "\u964d\u5e8f".equals(desc)) {
          // The upper bound is endTime's millis plus one day minus 1000 ms, so the end date is
          // covered through its last second. If parseDateToMillis gives 00:00:00 of a day, the
          // bound is 23:59:59 of that day, and BETWEEN includes both ends.
          cursor = database.rawQuery("select * from network where " + "url=? and requestTime between ? and ? order by  " + column + "  desc", new String[]{url, Long.toString(NetMonitorUtil.parseDateToMillis(startTime)), Long.toString(NetMonitorUtil.parseDateToMillis(endTime) + android.text.format.DateUtils.DAY_IN_MILLIS - 1000)});
        } else {
          cursor = database.rawQuery("select * from network where " + "url=? and requestTime between ? and ? order by  " + column, new String[]{url, Long.toString(NetMonitorUtil.parseDateToMillis(startTime)), Long.toString(NetMonitorUtil.parseDateToMillis(endTime) + android.text.format.DateUtils.DAY_IN_MILLIS - 1000)});
        }

      } else {
        cursor = database.rawQuery("select * from network where " + "url=? and requestTime between ? and ? ", new String[]{url, Long.toString(NetMonitorUtil.parseDateToMillis(startTime)), Long.toString(NetMonitorUtil.parseDateToMillis(endTime) + android.text.format.DateUtils.DAY_IN_MILLIS - 1000)});
      }
    } else {
      if (!TextUtils.isEmpty(column)) {
        if (!TextUtils.isEmpty(desc) && "\u964d\u5e8f".equals(desc)) {
          cursor = database.rawQuery("select * from network where " + "url=? order by " + column + " desc ", new String[]{url});
        } else {
          cursor = database.rawQuery("select * from network where " + "url=?  order by  " + column, new String[]{url});
        }

      } else {
        cursor = database.rawQuery("select * from network where " + "url=?", new String[]{url});
      }
    }

    // On an empty result the cursor is already after the last row, so the loop never runs and an
    // empty list is returned.
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      models.add(fromCursor(cursor));
      cursor.moveToNext();
    }
    cursor.close();
    return models;
  }

  /**
   * Each distinct url appears once, in whatever order SQLite returns, since no order by is given.
   */
  public ArrayList<String> queryUrls() {
    ArrayList<String> strings = new ArrayList<String>();
    SQLiteDatabase database = getReadableDatabase();
    Cursor cursor = database.rawQuery("select distinct url from network", null);
    cursor.moveToFirst();
    while (!cursor.isAfterLast()) {
      strings.add(cursor.getString(cursor.getColumnIndex("url")));
      cursor.moveToNext();
    }
    cursor.close();
    return strings;
  }

  /**
   * 有多少条数据
   */
  public int countByUrl(String url) {
    // Counts by loading every matching row and reading the cursor's row count, so an unknown url
    // gives 0.
    SQLiteDatabase database = getReadableDatabase();

    Cursor cursor = database.rawQuery("select *  from network where " + "url=?", new String[]{url});
    int count = cursor.getCount();
    cursor.close();
    return count;
  }

  /**
   * Sorts ascending and reads the last row, so the largest costTime wins. For values 40, 90 and 15
   * the sort gives 15, 40, 90 and 90 is returned. With no rows, isLast is false and 0 is returned.
   */
  public long maxCostTime(String url) {
    SQLiteDatabase database = getReadableDatabase();

    Cursor cursor = database.rawQuery("select costTime from network where url=?  order by  costTime", new String[]{url});
    cursor.moveToLast();        //游标移到最后一条

    long maxCostTime = 0;
    if (cursor.isLast()) {
      maxCostTime = cursor.getLong(cursor.getColumnIndex("costTime"));
    }
    cursor.close();
    return maxCostTime;
  }

  /**
   * Uses the same last-row approach over responseLength and returns 0 when the url has no rows.
   */
  public long maxResponseLength(String url) {
    SQLiteDatabase database = getReadableDatabase();

    Cursor cursor = database.rawQuery("select responseLength from network where url=?  order by  responseLength", new String[]{url});
    cursor.moveToLast();

    long maxResponse = 0;
    if (cursor.isLast()) {
      maxResponse = cursor.getLong(cursor.getColumnIndex("responseLength"));
    }
    cursor.close();
    return maxResponse;
  }

  /**
   * Uses the same last-row approach over requestLength and returns 0 when the url has no rows.
   */
  public long maxRequestLength(String url) {
    SQLiteDatabase database = getReadableDatabase();

    Cursor cursor = database.rawQuery("select requestLength from network where url=?  order by  requestLength", new String[]{url});
    cursor.moveToLast();

    long maxRequest = 0;
    if (cursor.isLast()) {
      maxRequest = cursor.getLong(cursor.getColumnIndex("requestLength"));
    }
    cursor.close();
    return maxRequest;
  }

  /**
   * Reads the first row of the ascending sort, giving the smallest costTime. With no rows, isFirst
   * is false and 0 is returned, which looks the same as a real minimum of 0.
   */
  public long minCostTime(String url) {
    SQLiteDatabase database = getReadableDatabase();

    Cursor cursor = database.rawQuery("select costTime from network where url=?  order by  costTime", new String[]{url});
    cursor.moveToFirst();
    long minCostTime = 0;
    if (cursor.isFirst()) {
      minCostTime = cursor.getLong(cursor.getColumnIndex("costTime"));
    }
    cursor.close();
    return minCostTime;
  }

  /**
   * Uses the same first-row approach over responseLength and returns 0 for a url with no rows.
   */
  public long minResponseLength(String url) {
    SQLiteDatabase database = getReadableDatabase();

    Cursor cursor = database.rawQuery("select responseLength from network where url=?  order by  responseLength", new String[]{url});
    cursor.moveToFirst();

    long minResponse = 0;
    if (cursor.isFirst()) {
      minResponse = cursor.getLong(cursor.getColumnIndex("responseLength"));
    }
    cursor.close();
    return minResponse;
  }

  /**
   * Uses the same first-row approach over requestLength and returns 0 for a url with no rows.
   */
  public long minRequestLength(String url) {
    SQLiteDatabase database = getReadableDatabase();

    Cursor cursor = database.rawQuery("select requestLength from network where url=?  order by  requestLength", new String[]{url});
    cursor.moveToFirst();

    long minRequest = 0;
    if (cursor.isFirst()) {
      minRequest = cursor.getLong(cursor.getColumnIndex("requestLength"));
    }
    cursor.close();
    return minRequest;
  }

  /**
   * Sums every costTime in Java, then divides by the row count with long division, which
   * truncates: 100 and 151 give 251 / 2 = 125.
   */
  public long avgCostTime(String url) {
    SQLiteDatabase database = getReadableDatabase();

    Cursor cursor = database.rawQuery("select costTime  from network where url=? ", new String[]{url});
    cursor.moveToFirst();       //游标移到第一条

    long allCostTime = 0;
    while (!cursor.isAfterLast()) {
      allCostTime += cursor.getLong(cursor.getColumnIndex("costTime"));    //累加costTime
      cursor.moveToNext();
    }
    long avgCostTime = allCostTime;
    // With no rows the sum of 0 is returned unchanged, which avoids dividing by zero.
    if (cursor.getCount() != 0) {
      avgCostTime = allCostTime / cursor.getCount();    //计算平均costTime
    }
    cursor.close();
    return avgCostTime;
  }

  /**
   * Averages responseLength the same way, with a truncating division and 0 for a url with no rows.
   */
  public long avgResponseLength(String url) {
    SQLiteDatabase database = getReadableDatabase();

    Cursor cursor = database.rawQuery("select responseLength  from network where url=? ", new String[]{url});
    cursor.moveToFirst();

    long allResponse = 0;
    while (!cursor.isAfterLast()) {
      allResponse += cursor.getLong(cursor.getColumnIndex("responseLength"));
      cursor.moveToNext();
    }
    long avgResponse = allResponse;
    if (cursor.getCount() != 0) {
      avgResponse = allResponse / cursor.getCount();      //计算平均值
    }
    cursor.close();
    return avgResponse;
  }

  /**
   * Averages requestLength the same way, with a truncating division and 0 for a url with no rows.
   */
  public long avgRequestLength(String url) {
    SQLiteDatabase database = getReadableDatabase();

    Cursor cursor = database.rawQuery("select requestLength  from network where url=? ", new String[]{url});
    cursor.moveToFirst();

    long allRequest = 0;
    while (!cursor.isAfterLast()) {
      allRequest += cursor.getLong(cursor.getColumnIndex("requestLength"));
      cursor.moveToNext();
    }
    long avgRequest = allRequest;
    if (cursor.getCount() != 0) {
      avgRequest = allRequest / cursor.getCount();      //计算平均值
    }
    cursor.close();
    return avgRequest;
  }

  /**
   * Only a status of exactly 200 counts, so other 2xx codes are left out of the success total.
   */
  public long countSuccessByUrl(String url) {
    SQLiteDatabase database = getReadableDatabase();

    Cursor cursor = database.rawQuery("select status  from network where url=?  and status=200", new String[]{url});
    int count = cursor.getCount();

    cursor.close();
    return count;
  }

  /**
   * Reads each column by name, so the cursor must come from a select * on network. Column position
   * in the table does not matter, which keeps rows readable in upgraded tables where linkid and
   * path were appended.
   */
  static NetMonitorModel fromCursor(Cursor cursor) {
    NetMonitorModel model = new NetMonitorModel();
    model.kid = cursor.getString(cursor.getColumnIndex("kid"));
    model.host = cursor.getString(cursor.getColumnIndex("host"));
    model.url = cursor.getString(cursor.getColumnIndex("url"));
    model.protocol = cursor.getString(cursor.getColumnIndex("protocol"));
    model.method = cursor.getString(cursor.getColumnIndex("method"));
    model.clientIp = cursor.getString(cursor.getColumnIndex("clientIp"));
    model.serverIp = cursor.getString(cursor.getColumnIndex("serverIp"));
    model.status = cursor.getInt(cursor.getColumnIndex("status"));
    model.requestTime = cursor.getLong(cursor.getColumnIndex("requestTime"));
    model.responseTime = cursor.getLong(cursor.getColumnIndex("responseTime"));
    model.requestLength = cursor.getLong(cursor.getColumnIndex("requestLength"));
    model.responseLength = cursor.getLong(cursor.getColumnIndex("responseLength"));
    model.costTime = cursor.getLong(cursor.getColumnIndex("costTime"));
    model.uploadstatus = cursor.getInt(cursor.getColumnIndex("uploadstatus"));
    model.sequence = cursor.getString(cursor.getColumnIndex("sequence"));
    model.path = cursor.getString(cursor.getColumnIndex("path"));
    model.linkId = cursor.getString(cursor.getColumnIndex("linkid"));
    return model;
  }

  /**
   * Holds the table's column names. Having a key lets queryModels sort by that column, and its
   * value decides whether toContentValues writes the model's value or an empty string.
   */
  Map<String, Boolean> columnEnabled = new HashMap<String, Boolean>();

  private void initColumnFlags() {
    columnEnabled.put("kid", true);
    columnEnabled.put("host", true);
    columnEnabled.put("url", true);
    columnEnabled.put("protocol", true);
    columnEnabled.put("method", true);
    columnEnabled.put("clientIp", true);
    columnEnabled.put("serverIp", true);
    columnEnabled.put("status", true);
    columnEnabled.put("requestTime", true);
    columnEnabled.put("responseTime", true);
    columnEnabled.put("requestLength", true);
    columnEnabled.put("responseLength", true);
    columnEnabled.put("costTime", true);
    columnEnabled.put("uploadstatus", true);
    columnEnabled.put("sequence", true);
    columnEnabled.put("path", true);
    columnEnabled.put("linkid", true);
  }

  private ContentValues toContentValues(NetMonitorModel model) {
    ContentValues values = new ContentValues();

    // Each flag is unboxed to boolean, so every name checked here must be a key in columnEnabled.
    if (columnEnabled.get("kid")) {
      values.put("kid", UUID.randomUUID().toString());
    }
    if (columnEnabled.get("host")) {
      values.put("host", model.host);
    }
    if (columnEnabled.get("url")) {
      values.put("url", model.url);
    }
    if (columnEnabled.get("protocol")) {
      values.put("protocol", model.protocol);
    }
    if (columnEnabled.get("method")) {
      values.put("method", model.method);
    }
    if (columnEnabled.get("clientIp")) {
      values.put("clientIp", model.clientIp);
    }
    if (columnEnabled.get("serverIp")) {
      values.put("serverIp", model.serverIp);
    }
    if (columnEnabled.get("status")) {
      values.put("status", model.status);
    }
    if (columnEnabled.get("requestTime")) {
      values.put("requestTime", model.requestTime);
    }
    if (columnEnabled.get("responseTime")) {
      values.put("responseTime", model.responseTime);
    }
    if (columnEnabled.get("requestLength")) {
      values.put("requestLength", model.requestLength);
    }
    if (columnEnabled.get("responseLength")) {
      values.put("responseLength", model.responseLength);
    }
    if (columnEnabled.get("costTime")) {
      values.put("costTime", model.costTime);
    }
    if (columnEnabled.get("uploadstatus")) {
      values.put("uploadstatus", model.uploadstatus);
    }
    if (columnEnabled.get("sequence")) {
      values.put("sequence", model.sequence);
    }
    if (columnEnabled.get("path")) {
      values.put("path", model.path);
    }
    if (columnEnabled.get("linkid")) {
      values.put("linkid", model.linkId);
    }

    // Runs after the per-column puts, so a disabled column is stored as an empty string instead of
    // being left out of the row.
    for (Map.Entry<String, Boolean> entry : columnEnabled.entrySet()) {
      String key = entry.getKey();
      boolean flag = entry.getValue();
      if (!flag) {
        values.put(key, "");
      }
    }

    return values;
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    // kid is the primary key, so a duplicate kid makes the insert fail; insert avoids this by
    // generating a new UUID each time.
    db.execSQL("create table network"
        + "("
        + " kid varchar PRIMARY KEY,"
        + "host varchar, "
        + "url varchar,"
        + "protocol varchar, "
        + "method varchar,"
        + "clientIp varchar, "
        + "serverIp varchar,"
        + "status integer, "
        + "requestTime long,"
        + "responseTime long, "
        + "requestLength long,"
        + "responseLength long,"
        + "costTime long,"
        + "uploadstatus integer,"
        + "sequence varchar,"
        + "path varchar,"
        + "linkid varchar"
        + ")");

    // The indexes cover the where-clause columns: url for every per-URL query, and requestTime for
    // date ranges and deleteOlderThan.
    db.execSQL(" CREATE INDEX network_host ON network ( host)");
    db.execSQL(" CREATE INDEX network_url ON network ( url)");
    db.execSQL(" CREATE INDEX network_status ON network ( status)");
    db.execSQL(" CREATE INDEX network_uploadstatus ON network ( uploadstatus)");
    db.execSQL(" CREATE INDEX network_requesttime ON network ( requestTime)");
    db.execSQL(" CREATE INDEX network_linkid ON network ( linkid)");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    try {
      // The steps add up: a version-1 table gets both linkid and path, and a version-2 table gets
      // only linkid. Using <= makes each step run for every older version.
      if (oldVersion <= 2) {
        db.execSQL("alter table network add linkid VARCHAR");
      }
      if (oldVersion <= 1) {
        db.execSQL("alter table network add path VARCHAR");
      }
    } catch (Exception e) {
      // A failed ALTER is logged and not rethrown, so onUpgrade still returns normally.
      Log.e("NetMonitor::", "Unable to upgrade database from version " + oldVersion + " to new " + newVersion, e);
    }

  }

  /**
   * Deletes rows whose requestTime is at or before now minus cleaningPoint days. For example, 30
   * removes rows older than 30 × 86,400,000 ms, and 0 removes everything up to now.
   */
  public void deleteOlderThan(long cleaningPoint) {
    SQLiteDatabase database = getWritableDatabase();
    Cursor cursor = database.rawQuery(" delete  from network where requestTime<=?", new String[]{String.valueOf(System.currentTimeMillis() - cleaningPoint * android.text.format.DateUtils.DAY_IN_MILLIS)});
    // rawQuery only prepares the statement, and moving the cursor is what runs it, so without this
    // call no rows would be deleted.
    cursor.moveToLast();
    cursor.close();
  }

}
