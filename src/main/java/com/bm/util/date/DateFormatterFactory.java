/*
 * create reads the word for yesterday once, so a formatter made earlier keeps that wording after a
 * locale change.
 */
package com.bm.util.date;

import android.content.Context;

import com.bm.util.TimeUtils;
import com.example.zenvemex.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天时间戳的格式：今天 HH:mm，昨天 "昨天 HH:mm"，今年 MM-dd HH:mm，更早 yyyy-MM-dd HH:mm。
 * 无法解析的文字原样返回。
 */
public class DateFormatterFactory {

	public static DateFormatter create(Context context) {
		final String yesterday = context.getString(R.string.yesterday);
		return new DateFormatter() {
			@Override
			public String formatTime(String dateTime) {
				Date date = TimeUtils.parseDateTime(dateTime);
				if (date == null) {
					return dateTime;
				}
				Calendar then = Calendar.getInstance();
				then.setTime(date);
				Calendar now = Calendar.getInstance();
				String hm = TimeUtils.formatHourMinute(date);
				// The year test comes first, so the previous year's last day, seen on the first
				// day of the new year, gets the full form rather than yesterday.
				if (then.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
					return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
				}
				// A time on a later day this year makes days negative and falls through to the
				// MM-dd HH:mm form.
				int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
				if (days == 0) {
					return hm;
				} else if (days == 1) {
					return yesterday + " " + hm;
				}
				return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
			}
		};
	}
}
