/*
 * appendToLogFile logs first and writes the line afterwards, so logcat already has the message
 * even when the file write fails.
 */
package com.bm.util;

import android.util.Log;

import java.io.File;
import java.util.Date;

/**
 * 日志输出：写到 logcat，appendToLogFile 另追加到 LOG_DIR 下的日志文件
 */
public class Logger {
	private static final String TAG = "zenvemex";

	/** 日志文件名 */
	private static final String LOG_FILE = "log.txt";

	/**
	 * 以 VERBOSE 级别输出，附加的文字跟在消息后面
	 */
	public static void verbose(String msg, String... extras) {
		// String.valueOf prints a null msg as null; the extras are joined by single spaces, so msg
		// a with extras b and c logs a b c.
		StringBuilder sb = new StringBuilder(String.valueOf(msg));
		for (String extra : extras) {
			sb.append(' ').append(extra);
		}
		Log.v(TAG, sb.toString());
	}

	public static void logWithLevel(String tag, String msg) {
		logWithLevel(tag, msg, Log.DEBUG);
	}

	/**
	 * @param level android.util.Log 的级别，低于 VERBOSE 的按 VERBOSE 输出
	 */
	public static void logWithLevel(String tag, String msg, int level) {
		// Levels below VERBOSE (2), such as 0, become VERBOSE; higher values pass unchanged.
		Log.println(Math.max(level, Log.VERBOSE), tag, String.valueOf(msg));
	}

	public static void appendToLogFile(String msg) {
		appendToLogFile(TAG, msg, Log.INFO);
	}

	/**
	 * 输出日志，并追加一行 "时间 标签: 消息" 到日志文件
	 */
	public static void appendToLogFile(String tag, String msg, Integer level) {
		logWithLevel(tag, msg, level == null ? Log.INFO : level);
		// Each line holds the date-time, the tag, a colon and the message, and is written to
		// LOG_DIR/log.txt.
		Util.writeToFile(new File(AppConstants.LOG_DIR, LOG_FILE),
				TimeUtils.formatDateTime(new Date()) + " " + tag + ": " + msg, true);
	}
}
