/*
 * Schedules, cancels and shows reminder notifications for BabyPlanNotification records.
 * getInstance stores a context in a static field that scheduleAlarm, cancelAlarm and
 * buildAlarmIntent read, so it must be called before them, and the latest caller's context is the
 * one used. scheduleAlarm turns the reminder's hour and minute into the next firing time and
 * registers a broadcast PendingIntent with AlarmManager. cancelAlarm rebuilds a matching
 * PendingIntent to remove that alarm. showNotification takes its own context and posts the visible
 * notification.
 */
package com.bm.util;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bm.data.entity.BabyPlanNotification;
import com.zenvemex.ui.notification.NotificationActivity_;
import com.example.zenvemex.R;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class AlarmNotifier {

	private static final String TAG = "AlarmNotificationUtil";

	private static Context context;

	private static Calendar calendar = Calendar.getInstance(Locale
			.getDefault());

	private static final AlarmNotifier INSTANCE = new AlarmNotifier();

	private AlarmNotifier() {
	}

	public static AlarmNotifier getInstance(Context context) {
		AlarmNotifier.context = context;
		return INSTANCE;
	}

	public void scheduleAlarm(BabyPlanNotification notification) {

		String tt = notification.getTime();

		int circleType = notification.getCircleType();

		long now = System.currentTimeMillis();

		// Seconds and milliseconds stay those of now, since only hour and minute are replaced
		// below: at 09:15:42 a reminder for 08:30 gives today 08:30:42.
		calendar.setTime(new Date(now));

		Calendar mcc = Calendar.getInstance(Locale.getDefault());

		mcc.setTime(TimeUtils.parseHourMinute(tt));
		calendar.set(Calendar.HOUR_OF_DAY, mcc.get(Calendar.HOUR_OF_DAY));
		calendar.set(Calendar.MINUTE, mcc.get(Calendar.MINUTE));

		long mCalendarInMillis = calendar.getTimeInMillis();

		Logger.verbose("根据现在时间构造之后的时间："
				+ TimeUtils.formatDateTime(calendar.getTime()));
		Logger.verbose("mCalendar:" + calendar.getTimeInMillis() + " now:"
				+ now);

		Logger.verbose("比较:" + (calendar.getTimeInMillis() <= now));
		// A time at or before now has already passed today. A one-off reminder is dropped; any
		// other type moves on one period, so at 10:00 a daily 08:30 reminder becomes tomorrow
		// 08:30.
		if (mCalendarInMillis <= now) {
			if (notification.circleType == 0)// 已经过时了的提醒
				return;
			// 否则根据循环来设置提醒
			addRepeatInterval(calendar, circleType);
		}

		long mCalendarInMillis2 = calendar.getTimeInMillis();
		Logger.verbose("加上循环之后的时间："
				+ TimeUtils.formatDateTime(calendar.getTime()));

		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);

		// The hashed id is the request code, so scheduling the same reminder again updates its
		// existing PendingIntent instead of adding a second alarm.
		int notificationId = Util.hashString(notification.getId());

		PendingIntent pendingIntent = PendingIntent.getBroadcast(
				context,
				notificationId,
				buildAlarmIntent(notification),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		// One repeat period after the first alarm, or 0 for a one-off reminder. For daily that is
		// 86 400 000 ms. For a monthly type it depends on the month's length.
		Calendar next = (Calendar) calendar.clone();
		addRepeatInterval(next, circleType);
		long interval = next.getTimeInMillis() - mCalendarInMillis2;

		Logger.verbose("设置的时间闹钟："+notification.getName()+"/"+TimeUtils.formatDateTime(calendar.getTime())+"/"+interval);

		// Zero comes from type 0 or any type outside 1 to 4, which addRepeatInterval leaves
		// unchanged, so such reminders fire once.
		if (interval == 0) {
			am.set(AlarmManager.RTC_WAKEUP, mCalendarInMillis2, pendingIntent);
		} else
			am.setRepeating(AlarmManager.RTC_WAKEUP, mCalendarInMillis2,
					interval, pendingIntent);

	}
	
	/**
	 * Cancels through a clone so the caller's object keeps its name; if cloning fails the trace is
	 * printed and nothing is cancelled.
	 */
	private void cancelWithPlaceholderName(BabyPlanNotification notification) {
		try {
			Logger.verbose("开始取消提醒");
			BabyPlanNotification notification2 = (BabyPlanNotification) notification.clone();
			notification2.setName("fdlfjdlsjfkdsklkd");
			cancelAlarm(notification2);
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Schedule and cancel both build their intent here, so action and package stay identical.
	 * PendingIntent matching ignores extras, so these fields plus the request code decide which
	 * alarm is hit.
	 */
	private Intent buildAlarmIntent(BabyPlanNotification notification) {
		Intent intent = new Intent(
				"com.example.zenvemex.action.notification");
		// 指定本应用包名，使清单中注册的接收器在 Android 8.0 以上也能收到
		intent.setPackage(context.getPackageName());
		intent.putExtra("data", notification);
		return intent;
	}

	public void cancelAlarm(BabyPlanNotification notification) {
		// 取消
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		int notificationId = Util.hashString(notification.getId());
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				notificationId, buildAlarmIntent(notification),
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		am.cancel(pendingIntent);

		Logger.logWithLevel(TAG, "取消提醒："+Util.toJson(notification), Log.DEBUG);
	}

	/**
	 * Moves the calendar in place by one period: 1 a day, 2 a week, 3 two weeks, 4 a calendar
	 * month; 0 and any other value leave it unchanged.
	 */
	private void addRepeatInterval(Calendar calendar, int repeatType) {

		Logger.verbose("repeatType:" + repeatType);
		switch (repeatType) {
		case 0:
			break;

		case 1:
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			break;

		case 2:
			calendar.add(Calendar.DAY_OF_MONTH, 7);
			break;

		case 3:
			calendar.add(Calendar.DAY_OF_MONTH, 14);
			break;

		case 4:
			calendar.add(Calendar.MONTH, 1);
			break;
		}
	}

	public void showNotification(Context context,
			BabyPlanNotification notification) {

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		// 图标 文字 时间设置
		long when = System.currentTimeMillis();

		int notificationId = Util.hashString(notification.getId());
		// FLAG_AUTO_CANCEL dismisses it when tapped, and notifying under the hashed id replaces an
		// earlier notification for the same reminder.
		Notification n = new Notification();
		n.icon = R.drawable.icon_notification;
		n.tickerText = "新消息";
		n.flags = Notification.FLAG_AUTO_CANCEL;
		n.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS;
		n.when = when;

		Intent intent = new Intent(context, NotificationActivity_.class);// +
																			// 动作

		intent.putExtra("data", notification);

		// The per-reminder request code keeps these PendingIntents apart, since intents that
		// differ only in extras would otherwise share one; FLAG_UPDATE_CURRENT refreshes the data
		// extra.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);// 组合

		String title = "最美妈咪";
		String message = "亲爱的妈咪，您有新的提醒消息。\n\"" + notification.getName()
				+ "\"";

		n.contentIntent = contentIntent;
		n.extras.putCharSequence(Notification.EXTRA_TITLE, title);
		n.extras.putCharSequence(Notification.EXTRA_TEXT, message);

		// 发送 使用id确保各个独立
		nm.notify(notificationId, n);

		Logger.verbose(notificationId + "消息已经发送");
	}
}
