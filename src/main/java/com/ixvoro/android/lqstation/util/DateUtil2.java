/*
 * Joda-Time helpers for epoch-millisecond times in the default time zone. getDaysInMonth counts
 * the days from the given date through the month's last day, inclusive: the 10th of a 30-day month
 * gives 20 + 1 = 21.
 */
package com.ixvoro.android.lqstation.util;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class DateUtil2 {
    public static int getDaysInMonth(long dateTime) {
        DateTime time = new DateTime(dateTime);
        DateTime endDate = time.withDayOfMonth(time.dayOfMonth().getMaximumValue());
        Period period = new Period(time, endDate, PeriodType.days());
        return period.getDays() + 1;
    }

    public static int getDayOfMonth2(long dateTime) {
        DateTime time = new DateTime(dateTime);
        return time.getDayOfMonth();
    }
}
