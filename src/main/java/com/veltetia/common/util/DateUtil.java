/*
 * A mutable Date subclass plus static helpers: instance methods shift the time by seconds, format
 * and parse it through one lazily created SimpleDateFormat field, and static methods format epoch
 * milliseconds, compare yyyyMMdd numbers with today and build chat-style labels. The shared
 * formatter is re-patterned by every instance call, so the pattern of the last call stays in the
 * field. Both increase and decrease change this object and return it for chaining, and the
 * getTimeString methods also overwrite its time with their argument. Patterns are built with
 * Locale.CHINA, and all formatting uses the default time zone except timeSwitch.
 */
package com.veltetia.common.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil extends java.util.Date {
	private static final long serialVersionUID = 1L;
	
	/**
	 * T_SECOND through T_YEAR are counts of seconds, meant as the unit argument of increase,
	 * decrease and sub.
	 */
	public static final long T_MS_SECOND = 1000L;
	public static final int T_SECOND = 1;
	public static final int T_MINUTE = 60;
	public static final int T_HOUR = T_MINUTE * 60;
	public static final int T_DAY = T_HOUR * 24;
	public static final int T_WEEK = T_DAY * 7;
	/**
	 * A month is fixed at 30 days and a year at 365, so these are approximations: T_YEAR is
	 * 31,536,000 seconds.
	 */
	public static final int T_MONTH = T_DAY * 30;
	public static final int T_YEAR = T_DAY * 365;
	

	/**
	 * Results of compareToToday; COMPARE_FORMAT_ERROR also covers empty input, non-numeric input
	 * and values below 1.
	 */
	public static final int COMPARE_BEFORE_TODAY = 0;
	public static final int COMPARE_TODAY = 1;
	public static final int COMPARE_AFTER_TODAY = 2;
	public static final int COMPARE_FORMAT_ERROR = -1;
	
	/**
	 * The int second counts are multiplied by the long T_MS_SECOND, so the products are computed
	 * in long: T_MS_YEAR is 31,536,000,000, which would not fit in an int.
	 */
	public static final long T_MS_MINUTE = T_MINUTE * T_MS_SECOND;
	public static final long T_MS_HOUR = T_HOUR * T_MS_SECOND;
	public static final long T_MS_DAY = T_DAY * T_MS_SECOND;
	public static final long T_MS_WEEK = T_WEEK * T_MS_SECOND;
	public static final long T_MS_MONTH = T_MONTH * T_MS_SECOND;
	public static final long T_MS_YEAR = T_YEAR * T_MS_SECOND;
	
	
	public DateUtil() {
		super();
	}

	public DateUtil(long milliSeconds) {
		super(milliSeconds);
	}
	 
	/**
	 * The implicit super() first sets the current time, so if parsing fails the object keeps the
	 * current time; a null strDate throws NullPointerException from fromString(String).
	 */
	public DateUtil(String strDate) {
		this.fromString(strDate);
	}
	
	public final DateUtil increase(int value) {
		// value * 1000L is computed in long, so large second counts do not overflow before being
		// added.
		setTime(getTime() + value * 1000L);
		return this;
	}

	public final DateUtil increase(int value, int unit) {
		// value * unit is int arithmetic and must stay within int range, which is about 24,855
		// days; increase(2, T_DAY) adds 172,800 seconds.
		increase(value * unit);
		return this;
	}
	
	public final DateUtil decrease(int value) {
		setTime(getTime() - value * 1000L);
		return this;
	}
	
	public final DateUtil decrease(int value, int unit) {
		decrease(value * unit);
		return this;
	}
	
	/**
	 * Get this.date - date parameter, and the result will be calculated by the unit parameter.
	 * This is a overload method of {@link DateUtil#sub(Date, Date, int)}.
	 * @param date
	 * @param unit
	 * @return
	 */
	public final long sub(Date date, int unit) {
		return sub(this, date, unit);
	}
	
	/**
	 * Get date1 - date2, and the result will be calculated by the unit parameter.
	 * For example, if unit = T_DAY ( = 60 * 60 * 24 ), then the result will be in days.
	 * @param date1
	 * @param date2
	 * @param unit 
	 * @return result = date1 - date2; <i>unit</i> is calculated in seconds.
	 */
	public static long sub(Date date1, Date date2, int unit) {
		// Both divisions truncate toward zero: 36 hours with T_DAY gives 1, and -36 hours gives
		// -1. A unit of 0 throws ArithmeticException.
		return ((date1.getTime() - date2.getTime()) / 1000L) / unit;
	}
	
	/**
	 * Shared by toFormatString, fromString and the getTimeString methods, each of which replaces
	 * its pattern.
	 */
	private SimpleDateFormat dateFormat = null;

	/**
	 * 得到一个格式化的时间
	 * 
	 * @param pattern
	 *            时间格式 yyyy-MM-dd HH:mm:ss
	 * @return 返回字符型时间
	 */
	public final String toFormatString(String pattern) {
		
		// The formatter is created once with Locale.CHINA; later calls only swap its pattern.
		if (dateFormat == null)
			dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
		else
			dateFormat.applyPattern(pattern);
		return dateFormat.format(this);
	}

	/**
	 * 转为标准日期格式 yyyy-MM-dd HH:mm:ss
	 * 
	 * @param strDate
	 *            字符型时间
	 * @param pattern
	 *            时间格式 yyyy-MM-dd HH:mm:ss
	 * @return 格式成功返回真
	 */
	public final boolean fromString(String strDate, String pattern) {
		// A null or unparseable strDate is caught, logged and reported as false, and the stored
		// time is left unchanged.
		try {
			if (dateFormat == null)
				dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
			else
				dateFormat.applyPattern(pattern);
			Date d = dateFormat.parse(strDate);
			// Reached only after a successful parse, so the time is never set from a partial
			// result.
			setTime(d.getTime());
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("DateUtil fromString", String.valueOf(strDate));
			return false;
		}
		return true;
	}

	/**
	 * 转为标准字符串时间格式 yyyy-MM-dd HH:mm:ss
	 * 
	 * @return 转化后的时间
	 */
	public final String toDateTimeString() {
		return toFormatString("yyyy-MM-dd HH:mm:ss");
	}
	
	public final String toDateString() {
		return toFormatString("yyyy-MM-dd");
	}

	public static final String toExDateTimeString(long msec) {
		Date date = new Date(msec);
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		return formatter.format(date);
	}
	
	public static final String toTimeStringNoSecond(long msec) {
		Date date = new Date(msec);
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
		return formatter.format(date);
	}
	
	public static final String toTimeStringNoHour(long msec) {
		Date date = new Date(msec);
		SimpleDateFormat formatter = new SimpleDateFormat("mm:ss", Locale.CHINA);
		return formatter.format(date);
	}
	
	public static final String toTimeStringNoSecondNoYear(long msec) {
		Date date = new Date(msec);
		SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
		return formatter.format(date);
	}
	
	public final String getTimeStringNoSecond(long msec) {
		if (dateFormat == null)
			dateFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
		else
			dateFormat.applyPattern("HH:mm");
		// Overwrites this object's time with msec before formatting it.
		setTime(msec);
		return dateFormat.format(this);
	}
	
	public final String getTimeStringNoHour(long msec) {
		if (dateFormat == null)
			dateFormat = new SimpleDateFormat("mm:ss", Locale.CHINA);
		else
			dateFormat.applyPattern("mm:ss");
		setTime(msec);
		return dateFormat.format(this);
	}
	
	public final String getTimeStringNoSecondNoYear(long msec) {
		if (dateFormat == null)
			dateFormat = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
		else
			dateFormat.applyPattern("MM月dd日 HH:mm");
		setTime(msec);
		return dateFormat.format(this);
	}
	
	/**
	 * 转为标准日期 yyyy-MM-dd
	 * 
	 * @param strDate
	 *            字符型时间
	 * @return 格式成功返回真
	 */
	public final boolean fromString(String strDate) {
		// A yyyy-MM-dd string is exactly 10 characters, so any longer input is parsed as
		// yyyy-MM-dd HH:mm:ss.
		int nLenth = strDate.length();
		return fromString(strDate, nLenth > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd");
	}

	public static long getTodayStartTime() {
		// Returns midnight of the current day in the default time zone, as epoch milliseconds.
		Date date = new Date();
		Calendar ca = Calendar.getInstance();
		ca.setTime(date);
		ca.set(Calendar.HOUR_OF_DAY, 0);
		ca.set(Calendar.MINUTE, 0);
		ca.set(Calendar.SECOND, 0);
		ca.set(Calendar.MILLISECOND, 0);
		return ca.getTime().getTime();
	}

	/**
	 * @return yyyyMMdd
	 */
	public static String today() {
		// yyyyMMdd has fixed-width fields, so comparing these strings as numbers orders days
		// chronologically.
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(Calendar.getInstance().getTime());
	}

	/**
	 * @return today formatted with the given pattern, or "" if the pattern is invalid
	 */
	public static String today(String format) {
		String today = "";
		try {
			// An invalid pattern makes the SimpleDateFormat constructor throw
			// IllegalArgumentException, which is caught so "" is returned.
			today = new SimpleDateFormat(format, Locale.CHINA).format(Calendar.getInstance().getTime());
		} catch (Exception e) {
		}
		return today;
	}
	
	/**
	 * dateStr must be a yyyyMMdd number; it is compared numerically with today(), and any value
	 * that is not a number yields COMPARE_FORMAT_ERROR.
	 */
	public static int compareToToday(String dateStr) {
		int tag = COMPARE_FORMAT_ERROR;
		if (!TextUtils.isEmpty(dateStr)) {
			try {
				long date = Long.parseLong(dateStr);
				long today = Long.parseLong(today());
				if (date < 1) {
					return tag;
				}
				tag = date == today ? COMPARE_TODAY : (today > date ? COMPARE_BEFORE_TODAY : COMPARE_AFTER_TODAY);
			} catch (Exception ignored) {
			}
		}
		return tag;
	}
	
	@SuppressLint({ "SimpleDateFormat", "UseValueOf" })
	public String timeSwitch(String seconds) {
		// Non-numeric seconds throws NumberFormatException, which is not caught here.
		// A duration, so it is formatted in UTC: 50 seconds gives 00:00:50 in any time zone.
		SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss", Locale.CHINA);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		// Seconds become milliseconds since the epoch and are formatted as a UTC clock time:
		// "3725" gives 01:02:05. HH is the hour of the day, so 90,000 seconds wraps round to
		// 01:00:00.
		String hms = format.format(new Long(new Long(seconds) * 1000));
		return hms;
	}
	
	/**
	 * Moves this object back by the given number of days and reports whether dateStr (yyyyMMdd)
	 * falls on or before that day.
	 */
	public boolean compareToDaysBefore(String dateStr, int days) {
		boolean isInDays = false;
		if (!TextUtils.isEmpty(dateStr)) {
			try {
				long date = Long.parseLong(dateStr);
				// decrease(T_DAY, days) subtracts T_DAY * days seconds from this object and
				// changes the shared formatter pattern as well.
				long daysBefore = Long.parseLong(decrease(T_DAY, days).toFormatString("yyyyMMdd"));
				if (date < 1) {
					return isInDays;
				}
				isInDays = daysBefore >= date;
			} catch (Exception ignored) {
			}
		}
		return isInDays;
	}
	
	/**
	 * Picks a label: HH:mm for times at or after today's midnight, including future ones, "昨天"
	 * plus HH:mm for the day before, the weekday plus HH:mm for up to 7 days back, and MM-dd plus
	 * HH:mm beyond that. For example, 30 hours before midnight gives subDays 2 and a weekday
	 * label.
	 */
	public static String getChatMessageDate(Date date) {  
		String result = ""; 
		if(date == null)
			return "时间为空";
        Date todayDate = new Date(System.currentTimeMillis());  
          
        long subDays = getDatetimeIntervalUsingDay(todayDate, date);  
        int mounths = isYeaterday(date, todayDate);  
        String str = getHourAndMinites(date); 
        String week = getIndexOfWeek(date);  
        if (subDays == 0) {  
            if (mounths == 0) {  
                result = "昨天" + " " + str;  
            } else {  
                result = str;  
            }  
              
        } else if (subDays == 1) {  
            result = "昨天" + " " + str;  
        } else if (subDays > 1 && subDays <= 7) {  
            result = week + " " + str;  
        } else if (subDays > 7) {  
            result = getMonthAndDay(date) + " " + str;  
        }  
        return result;  
    }  
      
  
    // 从 begin 当天零点到 end 的天数（向上取整），零点之后的时间为 0
    private static long getDatetimeIntervalUsingDay(Date begin, Date end) {  
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");  
        String datebegin = format.format(begin);  
        Date begintime = null;  
        try {  
            begintime = format.parse(datebegin);  
        } catch (ParseException e) {  
        }  
        // Measures from the midnight that starts begin's day back to end: end 3 hours before
        // midnight gives 3h / 24h = 0, plus 1 = 1.
        long interval = begintime.getTime() - end.getTime();  
        if(interval <= 0)  
            return 0;  
       return interval / T_MS_DAY + 1;   
    }  
      
   
    /**
     * Returns 0 when date lies in the 24 hours before date2's midnight, -1 when it is at or after
     * that midnight, and 1 when it is earlier; a null date2 stands for now.
     */
    private static int isYeaterday(Date date, Date date2) {  
        Date date1 = date2;  
        if (date1 == null) {  
            date1 = new Date();  
        }  
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");  
        String datebegin = format.format(date1);  
          
        Date begintime = null;  
        try {  
            begintime = format.parse(datebegin);  
        } catch (ParseException e) {  
            e.printStackTrace();  
        }  
  
        if (begintime.getTime() - date.getTime() > 0  
                && begintime.getTime() - date.getTime() <= T_MS_DAY)  
            return 0;  
        else if (begintime.getTime() - date.getTime() <= 0)  
            return -1;  //表示今天或以后的日子  
        else  
            return 1;   //表示昨天以前的日子  
    }  
  
    private static String getHourAndMinites(Date date) {  
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");  
        String dateString = df.format(date);  
        // "yyyy-MM-dd " is 11 characters, so with a four-digit year the substring leaves HH:mm.
        dateString = dateString.substring(11);  
        return dateString;  
    }  
      
    private static String getMonthAndDay(Date date) {  
        SimpleDateFormat df = new SimpleDateFormat("MM-dd");  
        String dateString = df.format(date);  
        return dateString;  
    }  
      
    public static String getIndexOfWeek(Date date) {    
        
        String[] weekDays = { "周日", "周一", "周二", "周三", "周四", "周五", "周六" }; 
        Calendar cal = Calendar.getInstance();  
        cal.setTime(date);  
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes weekDays from 0 to 6.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;  
        if (w < 0)  
            w = 0;  
        return weekDays[w];  
    }
  
    /**
     * 当传入的日期为空的时候default是当前日期
     * @param date
     * @return
     */
    public static Date getDateFromLong(String date){
    	// Null or empty input gives the current time. Otherwise any decimal part is cut off, so
    	// "1500.9" is read as 1500 milliseconds. Non-numeric text throws NumberFormatException,
    	// which is not caught.
    	Date result = null;
		if(date == null || "".equals(date)){
			result = new Date();
		}else{
			if(date.contains(".")){
				date = date.substring(0, date.indexOf("."));
			}
		    long dateNum = Long.valueOf(date);
		    GregorianCalendar gc = new GregorianCalendar();
		    gc.setTimeInMillis(dateNum);
		    result = gc.getTime();
		}
		return result;
	}
	
	/**
	 * 判断传入的两个时间是否在同一小时内且相差不超过 timeMargin 分钟
	 * @param beforeDate
	 * @param lastDate
	 * @param timeMargin
	 * @return boolean
	 */
	public static boolean isSameDateHours(long beforeDate, long lastDate, int timeMargin) {
		// A beforeDate of 0 always gives false.
		if (beforeDate != 0) {
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				String before = format.format(beforeDate);
				String last = format.format(lastDate);
				// Splitting "yyyy-MM-dd HH:mm" on ':' gives the date with the hour, then the
				// minute. The two times must share the first part and differ by at most timeMargin
				// minutes: with a margin of 30, 10:05 and 10:40 differ by 35 and give false, and
				// 10:59 and 11:00 give false because the hour differs.
				String[] before_int = before.split(":");
				String[] last_int = last.split(":");
				if (before_int[0].equals(last_int[0])) {
					if(Math.abs(Integer.parseInt(before_int[1])-(Integer.parseInt(last_int[1])))<=timeMargin){
						return true;
					}else{
						return false;
					}
				} else {
					return false;
				}
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	
	/**
	 * 获取系统时间
	 * @return
	 */
	public static String getCurrentTime(){
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
		String date = df.format(new Date());// new Date()为获取当前系统时间
		return date;
	}
	
	public static String getLongTime() {
		return String.valueOf(System.currentTimeMillis());
	}
	
	/**
	 * Takes seconds and returns m:ss with unpadded minutes: 80 gives "1:20" and 50 gives "0:50".
	 * Non-positive input returns the fixed "00:00".
	 */
	public static String formatDuration(int duration) {
		if (duration <= 0) {
			return "00:00";
		}
		int dM = duration / 60;
		int dS = duration % 60;
		StringBuilder sb = new StringBuilder();
		sb.append(dM).append(":");
		sb.append(dS < 10 ? "0" : "").append(dS);
		return sb.toString();
	}
	
	public static String formatDurationMs(int durationMs) {
		if (durationMs <= 0) {
			return "00:00";
		}
		// Milliseconds are truncated to whole seconds: 125,900 gives "2:05".
		int dM = durationMs / 1000 / 60;
		int dS = durationMs / 1000 % 60;
		StringBuilder sb = new StringBuilder();
		sb.append(dM).append(":");
		sb.append(dS < 10 ? "0" : "").append(dS);
		return sb.toString();
	}
	
	public static void main(String[] args) {
		// Prints "0:50", "1:00" and "1:20".
		System.out.println(formatDuration(50));
		System.out.println(formatDuration(60));
		System.out.println(formatDuration(80));
	}
}
