/*
 * Converts between Date values and formatted strings, shifts dates by whole days, and builds day,
 * hour and date-range label lists. Every format or parse call builds a fresh SimpleDateFormat, so
 * no formatter state is shared. Start and end of a day are found by formatting to yyyy-MM-dd,
 * appending a fixed time and reparsing with the full pattern.
 */
package com.sydelix.mobile.module.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class DateUtil {
  public static final String formateStr19 = "yyyy-MM-dd HH:mm:ss";
  public static final String formateStr12 = "yyyyMMddHH";
  public static final String formateStr11 = "yyyyMMdd";
  public static final String formateStr13 = "MM/dd/yyyy";
  public static final String formateStr10 = "yyyy-MM-dd";

  private static final String formateBeginDay = " 00:00:00";
  private static final String formateEndDay = " 23:59:59";

  /**
   * 24 × 60 × 60 × 1000 milliseconds.
   */
  private static long millSencondPerDay = 86400000L;

  /**
   * convert date to string
   * @param firstDate
   * @param lastDate
   * @return
   */
  public static String formatDate(Date firstDate, Date lastDate) {
    return formatDate(firstDate, DateUtil.formateStr13) + "-" + formatDate(lastDate, DateUtil.formateStr13);
  }

  /**
   * date convert to string.
   * @param firstDate
   * @param lastDate
   * @return
   */
  public static String formatDate10(Date firstDate, Date lastDate) {
    return formatDate(firstDate, DateUtil.formateStr10) + "-" + formatDate(lastDate, DateUtil.formateStr10);
  }

  /**
   * union transform
   * @param date
   * @param formate
   * @return
   */
  public static String formatDate(Date date, String formate) {
    SimpleDateFormat sdf = new SimpleDateFormat(formate);
    // A null date yields an empty string rather than an exception.
    if (date == null) return "";
    return sdf.format(date);
  }

  /**
   * yyyy-MM-dd
   * @param date
   * @return
   */
  public static String formatDate(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat(DateUtil.formateStr10);
    if (date == null) return "";
    return sdf.format(date);
  }

  /**
   * yyyy-MM-dd HH:mm:ss
   * @param date
   * @return
   */
  public static String formatDateFull(Date date) {
    SimpleDateFormat sdf = new SimpleDateFormat(DateUtil.formateStr19);
    if (date == null) return "";
    return sdf.format(date);
  }

  /**
   * 如果不能解析，则返回null
   * @param sDate
   * @param formate
   * @return
   */
  public static Date parseDate(String sDate, String formate) {
    SimpleDateFormat sdf = new SimpleDateFormat(formate);
    try {
      return sdf.parse(sDate);
    } catch (ParseException e) {
      // Callers that reparse, such as getStartDate and getEndDate, pass this null on to their own
      // callers.
      return null;
    }
  }

  /**
   * date add days.
   * @param date
   * @param days
   * @return
   */
  public static Date addDays(Date date, int days) {
    long time = date.getTime();
    // The int days is promoted to long before the multiply, so large spans don't overflow int.
    // Days are fixed 86,400,000 ms blocks, not calendar days; for example, -2 subtracts
    // 172,800,000 ms.
    long sumTime = time + days * millSencondPerDay;
    Date newDate = new Date(sumTime);
    return newDate;
  }

  public static Date getStartDate(Date date) {
    String dateStr = formatDate(date, DateUtil.formateStr10);
    // The formatted day gets " 00:00:00" appended and is reparsed, which drops the time of day.
    return parseDate(dateStr + formateBeginDay, DateUtil.formateStr19);
  }

  /***
   * 返回今天加 dateType 天那一天的日期字符串 (yyyyMMdd)
   * @return
   */
  public static String getStart3DateStr(int dateType) {
    // For example, dateType 3 gives the yyyyMMdd string of the day three days from now.
    return formatDate(getStartDate(new Date(), dateType), DateUtil.formateStr11);
  }

  /**
   * 返回某一天的 dateType 天后的开始时间
   * @param date
   * @param dateType
   * @return
   */
  public static Date getStartDate(Date date, int dateType) {
    String dateStr = formatDate(addDays(date, dateType), DateUtil.formateStr10);
    return parseDate(dateStr + formateBeginDay, DateUtil.formateStr19);
  }

  public static Date getEndDate(Date date) {
    String dateStr = formatDate(date, DateUtil.formateStr10);
    // The result has seconds 59 and milliseconds 0, so instants in the last second after
    // 23:59:59.000 fall outside it.
    return parseDate(dateStr + formateEndDay, DateUtil.formateStr19);

  }

  /**
   * 方法描述 ：获取某一天的 结束时间 日 的dateType天后结束时间
   * @param date
   * @param dateType
   * @return ：Date
   */
  public static Date getEndDate(Date date, int dateType) {
    String dateStr = formatDate(addDays(date, dateType), DateUtil.formateStr10);
    return parseDate(dateStr + formateEndDay, DateUtil.formateStr19);
  }

  /**
   * 返回之前某一天的日期
   * @param date
   * @param days
   * @return
   */
  public static List<String> formatDayList(Date date, int days) {
    // The list holds days + 1 entries, oldest first; for example, days 2 on 20181126 gives
    // [20181124, 20181125, 20181126]. A negative days makes the ArrayList constructor throw.
    List<String> list = new ArrayList<String>(days);
    int addDays;
    for (int day = days; day >= 0; day--) {
      addDays = -day;
      String dateStr = formatDate(addDays(date, addDays), formateStr11);
      list.add(dateStr);
    }
    return list;
  }

  public static List<String> formatHourList(int hours) {
    List<String> tmpList = new ArrayList<String>(hours + 1);

    for (int day = 0; day <= hours; day++) {
      String dateStr = null;
      // Pads single digits, so hours 3 gives "00:00", "01:00", "02:00", "03:00".
      if (day < 10) {
        dateStr = "0";
      } else {
        dateStr = "";
      }

      dateStr = dateStr + day;
      tmpList.add(dateStr + ":00");
    }

    return tmpList;
  }

  /**
   * initial date list.
   * @param beginDate
   * @param endDate
   * @return
   */
  public static List<String> dateListInit(Date beginDate, Date endDate) {
    List<String> tmpList = new ArrayList<String>();

    // Both ends are inclusive, and beginDate keeps its time of day. With begin 10:00 and end 09:00
    // on the next day, only the first day is listed.
    while (!beginDate.after(endDate)) {
      tmpList.add(DateUtil.formatDate(beginDate, DateUtil.formateStr10));
      beginDate = DateUtil.addDays(beginDate, 1);
    }
    return tmpList;
  }

  /**
   * Parses a sample yyyy-MM-dd string and prints the resulting Date.
   */
  public static void main(String[] args) {

    Date pageStartDate = DateUtil.parseDate("2018-11-26", DateUtil.formateStr10);
    System.out.println(pageStartDate);
  }
}
