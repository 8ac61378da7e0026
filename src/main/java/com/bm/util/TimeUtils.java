/*
 * Every call builds a new SimpleDateFormat in the default locale and zone, because that class
 * keeps state between calls and is not thread-safe. Only the two mm:ss helpers differ: one uses
 * plain arithmetic and the other the UTC zone.
 */
package com.bm.util;

import android.content.Context;

import com.example.zenvemex.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期与时间的格式化和解析。解析失败时返回 null。
 */
public class TimeUtils {

	private static final String DATE = "yyyy-MM-dd";
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
	private static final String HOUR_MINUTE = "HH:mm";

	private static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	private static Date parse(String pattern, String text) {
		if (text == null) {
			return null;
		}
		try {
			// Parsing is lenient and reads only a leading match, so an out-of-range day rolls into
			// the next month, and the yyyy-MM-dd pattern accepts text that has a time after the
			// date.
			return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	/** yyyy-MM-dd */
	public static Date parseDate(String text) {
		return parse(DATE, text);
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static Date parseDateTime(String text) {
		return parse(DATE_TIME, text);
	}

	/** HH:mm，日期部分为 1970-01-01 */
	public static Date parseHourMinute(String text) {
		return parse(HOUR_MINUTE, text);
	}

	public static String formatDate(Date date) {
		return format(DATE, date);
	}

	public static String formatDateTime(Date date) {
		return format(DATE_TIME, date);
	}

	public static String formatHourMinute(Date date) {
		return format(HOUR_MINUTE, date);
	}

	/** HH:mm:ss */
	public static String formatTime(Date date) {
		return format("HH:mm:ss", date);
	}

	/** MM-dd HH:mm */
	public static String formatShortDateTime(Date date) {
		return format("MM-dd HH:mm", date);
	}

	/** yyyy年MM月dd日 */
	public static String formatChineseDate(Date date) {
		return format("yyyy年MM月dd日", date);
	}

	/** yyyy/MM/dd，上传文件的日期目录 */
	public static String formatSlashDate(Date date) {
		return format("yyyy/MM/dd", date);
	}

	/** yyyyMMddHHmmss，用于文件名 */
	public static String formatFileTimestamp(Date date) {
		return format("yyyyMMddHHmmss", date);
	}

	/** 秒数显示为 mm:ss */
	public static String formatMinutesSeconds(int seconds) {
		// Minutes are not capped at 59: 125 gives 02:05 and 3725 gives 62:05.
		return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
	}

	/** 以毫秒数表示的时长显示为 mm:ss */
	public static String formatMinutesSeconds(Date duration) {
		SimpleDateFormat f = new SimpleDateFormat("mm:ss", Locale.getDefault());
		// UTC keeps the zone offset out, so 125000 ms shows 02:05; mm is the minute of the hour,
		// so 3725000 ms also shows 02:05.
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		return f.format(duration);
	}

	/** 毫秒时长显示为 [d天]HH:mm:ss */
	public static String formatDuration(long millis) {
		// Negative input counts as 0; 90061000 ms is 90061 s, which is one day plus 3661 s, giving
		// 1天01:01:01.
		long seconds = Math.max(millis, 0) / 1000;
		long days = seconds / 86400;
		String hms = String.format(Locale.US, "%02d:%02d:%02d", seconds % 86400 / 3600,
				seconds % 3600 / 60, seconds % 60);
		return days > 0 ? days + "天" + hms : hms;
	}

	/** 星期几的名称（星期日..星期六） */
	public static String getWeekdayName(Context context, Date date) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		// DAY_OF_WEEK runs from 1 for Sunday to 7, so the array needs seven names starting with
		// Sunday.
		return context.getResources().getStringArray(R.array.weekday_names)[c.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
