/*
 * Converts between Date and a Long of epoch milliseconds, and returns null for null in both
 * directions.
 */
package com.ixvoro.android.bithive.db;

import java.util.Date;

public class DateConverter {
    public static Date fromTimestamp(Long value) {
        return value == null ? null : new Date(value);
    }

    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }
}
