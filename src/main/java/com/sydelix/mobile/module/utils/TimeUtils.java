package com.sydelix.mobile.module.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The refresh times of the order screens.
 */
public class TimeUtils {
    public static String getCurrentTime() {
        // Uses the device's default time zone, the same one getInterval parses with, so a value
        // from here round-trips.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /**
     * Whether at least i seconds have passed since time ("yyyy-MM-dd HH:mm:ss").
     */
    public static boolean getInterval(String time, float i) {
        Date begin = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time, new ParsePosition(0));
        long between = new Date().getTime() - begin.getTime();
        // i is in seconds. For example, 1.5 needs 1500 ms or more to have passed.
        return between >= (i * 1000);
    }
}
