/*
 * Implemented by the anonymous class that DateFormatterFactory.create returns.
 */
package com.bm.util.date;

/**
 * 把存储的时间文字（yyyy-MM-dd HH:mm:ss）格式化为显示用的简短时间
 */
public interface DateFormatter {

	String formatTime(String dateTime);
}
