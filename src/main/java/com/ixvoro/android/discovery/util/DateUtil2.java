/*
 * Formats times for message lists and chat screens and decides when menus need refreshing.
 * formatMessageTime and formatChatTime place a moment against local midnight today, yesterday and
 * about a week back. They then pick a time of day, "昨天", a weekday name or a full date.
 * shouldRefreshMenu compares the request time stored through CommonUtil with the manager's update
 * interval.
 */
package com.ixvoro.android.discovery.util;

import com.ixvoro.android.discovery.manager.DiscoveryManager;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间日期相关工具方法
 */

public class DateUtil2 {

    /**
     * 格式化联系人列表中的消息时间
     *
     * @param nowTime 消息发送时间，单位是秒
     * @return 输出格式：星期一/昨天/时间/具体日期
     */
    public static String formatMessageTime(long nowTime) {
        // Zero or negative timestamps give null, so callers must handle a missing label.
        if (nowTime <= 0) {
            return null;
        }
        String outsideDate = null;
        String[] weeks = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");

        SimpleDateFormat dayFormat = new SimpleDateFormat("HH:mm");
        // Input is in seconds and is scaled to milliseconds before it is compared with
        // currentTimeMillis.
        long messageTime = nowTime * 1000L;
        long nowDayMillisecond = System.currentTimeMillis();
        long todayZeroTimeMillisecond = getTodayStartMillis();
        // 518400000 ms is six days, so this is midnight six days before today and the window
        // covers today plus the six days before it.
        long recentlySevenDayZeroTimeMillisecond = todayZeroTimeMillisecond - 518400000L;
        long messDayMillisecond = nowDayMillisecond - messageTime;
        long todayMillisecond = nowDayMillisecond - todayZeroTimeMillisecond;
        // Ages are compared with time elapsed since each boundary. At Wednesday 15:00, a Monday
        // 10:00 message is 53 h old: more than the 15 h since midnight and the 39 h since
        // yesterday's midnight, but under the 159 h window, so it shows "星期一". A future timestamp
        // has a negative age and shows as a time of day.
        if (messDayMillisecond < todayMillisecond) {
            //今天
            outsideDate = dayFormat.format(messageTime);
        } else if (messDayMillisecond < nowDayMillisecond - recentlySevenDayZeroTimeMillisecond) {
            //最近7天(星期一/星期二/昨天/
            //昨天
            long yestodayTime = todayZeroTimeMillisecond - 86400000L;
            long yestodayMillisecond = nowDayMillisecond - yestodayTime;
            if (messDayMillisecond < yestodayMillisecond) {
                outsideDate = "昨天";
            } else {
                Calendar messageCalendar = Calendar.getInstance();
                messageCalendar.setTimeInMillis(messageTime);
                // DAY_OF_WEEK runs from 1 for Sunday to 7, so index 0 to 6 lines up with weeks.
                int index = messageCalendar.get(Calendar.DAY_OF_WEEK) - 1;
                if (index < 0) index = 0;
                outsideDate = weeks[index];
            }
        } else {
            //具体日期
            outsideDate = simpleDateFormat.format(messageTime);
        }
        return outsideDate;
    }

    /**
     * 获取今日零点时间戳
     */
    public static long getTodayStartMillis() {
        // Uses the default time zone, so "today" follows the device setting.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 检测是否需要刷新菜单
     */
    public static boolean shouldRefreshMenu(String key) {
        DiscoveryManager discoveryManager = DiscoveryManager.getInstance();
        // A menu never saved reads as 0, so the elapsed time is huge and the method returns true.
        long last = CommonUtil.getMenuRequestTime(key, 0L);
        long now = System.currentTimeMillis();
        // Milliseconds are cut to whole seconds before the comparison, e.g. 90500 ms gives 90.
        long elapsedSeconds = (now - last) / 1000;
        long menuUpdateTime = discoveryManager.getMenuUpdateTime();
        if (elapsedSeconds >= menuUpdateTime) return true;
        return false;
    }

    /**
     * 格式化聊天界面的消息时间
     *
     * @return 输出：01:12/昨天 02:42/星期二12:10/10月21日12:12
     */
    public static String formatChatTime(Date date) {
        if (date == null) {
            return null;
        }
        Calendar calendar = Calendar.getInstance();
        Date now = new Date();
        calendar.setTime(now);
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTime(date);
        String[] weeks = new String[]{"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        int index = dateCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) index = 0;
        Calendar nowDateCalendar = Calendar.getInstance();

        //今天零点零分零秒
        Calendar todayCalendar = Calendar.getInstance();
        todayCalendar.set(Calendar.YEAR, nowDateCalendar.get(Calendar.YEAR));
        todayCalendar.set(Calendar.MONTH, nowDateCalendar.get(Calendar.MONTH));
        todayCalendar.set(Calendar.DATE, nowDateCalendar.get(Calendar.DATE));
        todayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        todayCalendar.set(Calendar.MINUTE, 0);
        todayCalendar.set(Calendar.SECOND, 0);
        //昨天零点零分零秒
        Calendar yesterdayCalendar = Calendar.getInstance();
        yesterdayCalendar.setTime(now);
        yesterdayCalendar.add(Calendar.DATE, -1);
        yesterdayCalendar.set(Calendar.HOUR_OF_DAY, 0);
        yesterdayCalendar.set(Calendar.MINUTE, 0);
        yesterdayCalendar.set(Calendar.SECOND, 0);
        //7天之前零点零分零秒
        Calendar sevendaysagoCalendar = Calendar.getInstance();
        sevendaysagoCalendar.setTime(now);
        sevendaysagoCalendar.add(Calendar.DATE, -7);
        sevendaysagoCalendar.set(Calendar.HOUR_OF_DAY, 0);
        sevendaysagoCalendar.set(Calendar.MINUTE, 0);
        sevendaysagoCalendar.set(Calendar.SECOND, 0);
        // Calendar.MONTH is zero-based, so the full-date form adds one: October is 9 and prints
        // "10月".
        int month = dateCalendar.get(Calendar.MONTH);
        int day = dateCalendar.get(Calendar.DATE);
        int hour = dateCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = dateCalendar.get(Calendar.MINUTE);
        String dateStr;
        String hourSting = "";
        String minuteSting = "";
        // Hours and minutes are padded by hand, so 9 h 5 min reads "09:05".
        if (hour < 10) hourSting = "0";
        if (minute < 10) minuteSting = "0";

        // A future date counts as today. The weekday form has no space before the time, as in
        // "星期二12:10", while the yesterday form has one, as in "昨天 02:42".
        if (dateCalendar.after(todayCalendar)) {
            //在今天之内
            dateStr = hourSting + hour + ":" + minuteSting + minute;
        } else if (dateCalendar.before(todayCalendar) && dateCalendar.after(yesterdayCalendar)) {
            //在昨天之内
            dateStr = "昨天" + " " + hourSting + hour + ":" + minuteSting + minute;
        } else if (dateCalendar.before(yesterdayCalendar) && dateCalendar.after(sevendaysagoCalendar)) {
            //[7天内(不包括今天，昨天)]星期一/星期二/星期三/星期四/星期五/星期六/星期天
            dateStr = weeks[index] + hourSting + hour + ":" + minuteSting + minute;
        } else {
            //10月21日12:12
            dateStr = (month + 1) + "月" + day + "日" + hourSting + hour + ":" + minuteSting + minute;
        }
        return dateStr;
    }

    /**
     * @param nowTime 单位是毫秒
     * @return 输出格式：10月13日
     */
    public static String formatDate(long nowTime) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM月dd日");
        // Input here is milliseconds, unlike formatMessageTime, and the year is left out.
        return simpleDateFormat.format(nowTime);
    }

    public static boolean isOverTenMinutes(long firstTime, long lastTime) {
        // True once the gap reaches 600 in the caller's unit: 1000 and 1600 give true, 1000 and
        // 1599 give false, and reversed arguments give a negative gap and false.
        return (lastTime - firstTime) >= 600L;
    }

}
