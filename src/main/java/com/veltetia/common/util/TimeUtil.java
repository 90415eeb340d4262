/*
 * Formats timestamps as relative Chinese labels and formats or parses text with patterns.
 * formatRelativeTime accepts seconds or milliseconds and gives "刚刚", minutes ago, hours ago,
 * yesterday with HH:mm, or else a date that leaves out the year in the current year. The midnight
 * helpers build the calendars that isYesterday compares against.
 */
package com.veltetia.common.util;

import android.text.TextUtils;
import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtil {
	public static String formatRelativeTime(long time) {
		return formatRelativeTime(time, true);
	}

	/**
	 * @param time
	 *            the time in milliseconds
	 * @param detail
	 *            true表示显示 HH:mm，false　只显示到日期
	 * @return
	 */
	public static String formatRelativeTime(long time, boolean detail) {
		// Non-positive times return the fixed "00:00".
		if (time <= 0) {
			return "00:00";
		}
		// Values below 10^12 are taken as seconds: 1,700,000,000 becomes 1,700,000,000,000 ms.
		if (time < 1000000000000L) {// if time in seconds convert to millis
			time *= 1000;
		}
		Calendar timeCalendar = Calendar.getInstance();
		timeCalendar.setTimeInMillis(time);

		long elapsed = System.currentTimeMillis() - time;
		// Future times (elapsed at or below 0) skip the relative labels and get an absolute date.
		// A past elapsed time of 125 minutes gives "2 小时前". Anything under a day is labelled in
		// hours before the yesterday check runs.
		if (elapsed > 0) {
			if (elapsed < DateUtils.MINUTE_IN_MILLIS)
				return "刚刚";
			else if (elapsed < DateUtils.HOUR_IN_MILLIS)
				return elapsed / DateUtils.MINUTE_IN_MILLIS + " 分钟前";
			else if (elapsed < DateUtils.DAY_IN_MILLIS)
				return elapsed / DateUtils.HOUR_IN_MILLIS + " 小时前";
			else if (isYesterday(time)) {
				return new StringBuffer("昨天 ").append(formatDate(timeCalendar.getTimeInMillis(), "HH:mm")).toString();
			}
		}
		Calendar now = Calendar.getInstance();
		String dateformat = "yy年M月d日";
		if (detail) {
			dateformat += " HH:mm";
		}
		// In the current year, the two-digit year is dropped from the pattern.
		if (timeCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
			dateformat = "M月d日";
			if (detail) {
				dateformat += " HH:mm";
			}
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(dateformat);
		return dateFormat.format(timeCalendar.getTime());
	}

	public static String formatDate(long time, String pattern) {
		// Non-positive times or an empty pattern give "".
		if (time <= 0 || TextUtils.isEmpty(pattern)) {
			return "";
		}
		Date date = new Date(time);
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		return dateFormat.format(date);
	}

	public static Calendar yesterdayMidnight() {
		Calendar timeCalendar = Calendar.getInstance();
		Calendar nowCalendar = Calendar.getInstance();
		timeCalendar.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR));
		timeCalendar.set(Calendar.MONTH, nowCalendar.get(Calendar.MONTH));
		// On day 1 this sets day 0, which the lenient Calendar rolls to the last day of the
		// previous month. Milliseconds are not reset and keep the current value.
		timeCalendar.set(Calendar.DAY_OF_MONTH, nowCalendar.get(Calendar.DAY_OF_MONTH) - 1);
		timeCalendar.set(Calendar.HOUR_OF_DAY, 0);
		timeCalendar.set(Calendar.MINUTE, 0);
		timeCalendar.set(Calendar.SECOND, 0);
		return timeCalendar;
	}

	public static Calendar todayMidnight() {
		Calendar timeCalendar = Calendar.getInstance();
		Calendar nowCalendar = Calendar.getInstance();
		timeCalendar.set(Calendar.YEAR, nowCalendar.get(Calendar.YEAR));
		timeCalendar.set(Calendar.MONTH, nowCalendar.get(Calendar.MONTH));
		timeCalendar.set(Calendar.DAY_OF_MONTH, nowCalendar.get(Calendar.DAY_OF_MONTH));
		timeCalendar.set(Calendar.HOUR_OF_DAY, 0);
		timeCalendar.set(Calendar.MINUTE, 0);
		timeCalendar.set(Calendar.SECOND, 0);
		return timeCalendar;
	}

	/**
	 * 判断时间是否在昨天
	 * 
	 * @param when
	 * @return
	 */
	public static boolean isYesterday(long when) {
		Calendar timeCalendar = Calendar.getInstance();
		timeCalendar.setTimeInMillis(when);
		Calendar yesterday = yesterdayMidnight();
		Calendar today = todayMidnight();
		// before and after are strict, so a time exactly at either midnight is not counted as
		// yesterday.
		return timeCalendar.before(today) && timeCalendar.after(yesterday);
	}

	public static long parseToMillis(String timeText, String pattern) {
		Date date = parseDate(timeText, pattern);
		// Returns 0 when the text fails to parse.
		return date == null ? 0 : toMillis(date);
	}

	public static long toMillis(Date date) {
		return date.getTime();
	}

	public static Date parseDate(String timeText, String pattern) {
		SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
		Date date = null;
		try {
			// A parse failure prints a stack trace and returns null.
			date = dateFormat.parse(timeText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

}
