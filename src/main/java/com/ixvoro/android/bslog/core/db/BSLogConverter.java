/*
 * Converts between Date and epoch-millisecond Long values, passing null through unchanged in both
 * directions. It also maps LogEntry objects into BSLogItem rows for the database.
 */
package com.ixvoro.android.bslog.core.db;

import com.ixvoro.android.bslog.core.LogEntry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class BSLogConverter {
    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

    public static List<BSLogItem> toItems(List<LogEntry> logEntryList) {
        List<BSLogItem> bSLogItemList = new ArrayList<>();
        for (LogEntry entry : logEntryList) {
            bSLogItemList.add(toItem(entry));
        }
        return bSLogItemList;
    }

    /**
     * Copies message into userid, tag into store and time into logTime, and serializes extras as a
     * JSON object string into data. The id stays null, so the database assigns one.
     */
    public static BSLogItem toItem(LogEntry entry) {
        BSLogItem item = new BSLogItem();
        item.userid = entry.message;
        item.logTime = entry.time;
        item.store = entry.tag;
        item.data = new JSONObject(entry.extras).toString();
        return item;
    }
}
