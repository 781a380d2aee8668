/*
 * Date helpers built on SimpleDateFormat in the default time zone and locale: formatting and
 * parsing with fixed or given patterns, shifting by whole days, snapping to the first or last
 * second of a day, and turning durations into day/hour/minute/second text. The day-boundary
 * methods chain formatDate, string concatenation and parseDate. A separate group compares a stored
 * timestamp string with the current time. betweenTime keeps one static timestamp shared by every
 * caller to throttle repeated calls.
 */
package com.sydelix.mobile.module.common;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/**
	 * The 1000L literal makes the product a long, so addDays multiplies in long arithmetic and
	 * large day counts do not wrap around an int.
	 */
	private static long millSecondPerDay=1000L*60*60*24;
	private static final String formatBeginDay=" 00:00:00";
	private static final String formatEndDay=" 23:59:59";
	private static final String formatStr20 = "yyyy-MM-dd HH:mm";
	private static final String formatStr19 = "yyyy-MM-dd HH:mm:ss";
	private static final String formatStr10 = "yyyy-MM-dd";
    public static final String formatSrt30="yyyy/MM/dd HH:mm:ss";
	/**
	 * 格式化时间为字符串
	 * @param date
	 * @return
	 */
	public static String toString(Date date){
		// Drops seconds (yyyy-MM-dd HH:mm); a null date gives an empty string instead of an
		// exception.
		SimpleDateFormat format=new SimpleDateFormat(formatStr20);
		if(date==null){
			return "";
		}
		return format.format(date);
	}
	public static String formatDate(Date date,String pattern){
		SimpleDateFormat format=new SimpleDateFormat(pattern);
		if(date==null){
			return "";
		}
		
		return format.format(date);
	}
	/**
	 * 把字符串转换成日期类型
	 * @param text
	 * @param pattern
	 * @return
	 */
	public static Date parseDate(String text,String pattern){
		SimpleDateFormat format=new SimpleDateFormat(pattern);
		try {
			// SimpleDateFormat is lenient by default and parses only as much of the text as the
			// pattern needs; when the start of the text does not match, the ParseException is
			// swallowed and null is returned.
			return format.parse(text);
		}catch(ParseException e){
			
		}
		return null;
	}
	public static Date addDays(Date date,int number){
		long time=date.getTime();
		// Adds exact multiples of 24 hours, and a negative number moves backwards; across a
		// daylight-saving change the wall-clock time can shift by an hour, which the start/end
		// helpers below remove by reformatting.
		return new Date(time+number*millSecondPerDay);
	}
	/**
	 *返回一个开始日期
	 * @param date
	 * @return
	 */
	public static Date getStartDate(Date date){
		
		// Formats the date down to yyyy-MM-dd, appends " 00:00:00" and reparses, giving local
		// midnight of that day. A null date formats to "", so the text " 00:00:00" fails to parse
		// and null is returned.
		return parseDate(formatDate(date, formatStr10)
				+formatBeginDay, formatStr19);
	}
	/**
	 *返回一个开始日期
	 * @param date
	 * @return
	 */
	public static Date getStartDate(Date date,int number){
		date=addDays(date, number);
		return parseDate(formatDate(date, formatStr10)
				+formatBeginDay, formatStr19);
	}
	/**
	 * 返回结束时间
	 * @param date
	 * @return
	 */
	public static Date getEndDate(Date date){
		// The end is 23:59:59 with zero milliseconds, so a time in the final second of the day,
		// such as 23:59:59.500, falls after it.
		return parseDate(formatDate(date, formatStr10)
				+formatEndDay, formatStr19);
	}
	/**
	 * 返回结束时间
	 * @param date
	 * @return
	 */
	public static Date getEndDate(Date date,int number){
		date=addDays(date, number);
		return parseDate(formatDate(date, formatStr10)
				+formatEndDay, formatStr19);
	}
	private static final int SECONDS=1000;
	private static final int MINUTE=1000*60;
	private static final int HOUR=60*1000*60;
	private static final int DAY=24*60*1000*60;
	/**
	 * 把毫秒数转化成时间字符串
	 * @param milliSecond
	 * @return
	 */
	public static String toDateString(long milliSecond){
		StringBuilder builder=new StringBuilder();
		// Each unit is appended only when non-zero, and the remainder carries down. For example,
		// 90061000 ms gives 1 day with 3661000 left, then 1 hour with 61000 left, then 1 minute
		// with 1000 left, then 1 second: "1天1小时1分1秒". Anything under 1000 ms gives "".
		int days=(int)(milliSecond/DAY);
		if(days!=0){
			builder.append(days).append('天');
			milliSecond=milliSecond%DAY;
		}

		int hours=(int)(milliSecond/HOUR);
		if(hours!=0){
			builder.append(hours).append("小时");
			milliSecond=milliSecond%HOUR;
		}
		int minutes=(int)(milliSecond/MINUTE);
		if(minutes!=0){
			builder.append(minutes).append('分');
			milliSecond=milliSecond%MINUTE;
		}
		int seconds=(int)(milliSecond/SECONDS);
		if(seconds!=0){
			builder.append(seconds).append('秒');
		}
		return builder.toString();
	}

	/**
	 * Each call builds its own SimpleDateFormat, because that class keeps mutable state and must
	 * not be shared between threads.
	 */
	public static String getTime () {
		Date day = new Date();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format (day);
	}

	public static String getTime (String type) {
		Date day = new Date();
		SimpleDateFormat df = new SimpleDateFormat(type);
		return df.format (day);
	}

	/**
	 * Parsing through a ParsePosition returns null on mismatch instead of throwing. The result is
	 * true once at least `second` seconds have passed; for example, 1.5 needs 1500 ms. A time in
	 * the future gives a negative difference and so false.
	 */
	public static boolean isInterval(String time, float second){
		SimpleDateFormat df = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		ParsePosition pos = new ParsePosition(0);
		Date last = df.parse(time, pos);
		Date date = new Date();
		return (date.getTime() - last.getTime()) >= second*1000;
	}


	/**
	 * Returns the elapsed check as is when isBefore is true and inverted when false. For example,
	 * with a time 30 s ago and second = 60 the check is false, so isBefore=true returns false and
	 * isBefore=false returns true.
	 */
	public static boolean isInterval(String time, float second,Boolean isBefore){
		SimpleDateFormat df = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
		ParsePosition pos = new ParsePosition(0);
		Date last = df.parse(time, pos);
		Date date = new Date();
		boolean value = (date.getTime() - last.getTime()) >= second*1000;
		if(value){
			if(isBefore){
				return true;
			}else{
				return false;
			}
		}else{
			if(isBefore){
				return false;
			}else{
				return true;
			}

		}
	}

    public static Long getTimeLong () {
        return System.currentTimeMillis ();
    }

    /**
     * Milliseconds elapsed since `time`; negative if `time` lies in the future.
     */
    public static Long getInterval (Long time) {
        return System.currentTimeMillis () - time;
    }

    /**
     * Static, so one throttle window is shared by every caller in the process.
     */
    private static Long lastSearchTime;

    /**
     * Returns true when called again within 1000 ms of the last accepted call. A true result does
     * not refresh the timestamp, so a burst of calls is measured from its first call. The first
     * call at or after 1000 ms returns false and restarts the window.
     */
    public static Boolean betweenTime () {
        if (lastSearchTime != null) {
            Long interval = System.currentTimeMillis () - lastSearchTime;
            if (interval < 1000L) {
                return true;
            } else {
                lastSearchTime = System.currentTimeMillis ();
                return false;
            }
        } else {
            lastSearchTime = System.currentTimeMillis ();
            return false;
        }
    }
}
