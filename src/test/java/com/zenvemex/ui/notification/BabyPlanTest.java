/*
 * Runs the baby plan flow end to end after signing in. The plan screen lists three stages, and the
 * early stage's notice list opens a detail screen whose checkbox stores the tick in
 * LocalDataManager. The early stage's notify entry leads through the notification setup screens to
 * a daily reminder at the picked time. The scheduled alarm is then fired by hand. That must show
 * exactly one notification, whose content intent opens NotificationActivity_ with the first
 * notice's name.
 */
package com.zenvemex.ui.notification;

import static com.bm.ui.ScreenSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.bm.data.LocalDataManager;
import com.bm.data.entity.BabyPlanRecord;
import com.bm.ui.ScreenSupport;
import com.example.zenvemex.R;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BabyPlanTest {

	/**
	 * Starts the server once for every test in the class, before any activity is built.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		ScreenSupport.startServer();
	}

	/**
	 * Idles the main looper before reading the recorded intent, since clicks may post their start
	 * rather than making it at once. It returns null if nothing was started.
	 */
	private static Intent started(Activity from) {
		ShadowLooper.idleMainLooper();
		return shadowOf(from).getNextStartedActivity();
	}

	@Test
	public void planItemsAreTickedAndAReminderIsShown() throws Exception {
		ScreenSupport.signIn("13800000000", "123456");
		LocalDataManager data = LocalDataManager.getInstance(ScreenSupport.app());
		BabyPlanActivity_ plan = Robolectric.buildActivity(BabyPlanActivity_.class).setup().get();
		// The plan list loads asynchronously; three stage rows mark it as loaded.
		await(() -> plan.planList.getAdapter().getCount() == 3);
		// The week text must be two numbers, each followed by its unit label.
		assertTrue(plan.weekText.getText().toString().matches("\\d+周\\d+天"));

		// the early stage's list, one item ticked and kept
		plan.earlierItem.findViewById(R.id.expandable_item_plan).performClick();
		Intent toList = started(plan);
		// The early stage's item passes stage 0 to the notice list.
		assertEquals(0, toList.getIntExtra("stage", -1));
		BabyPlanNoticeListActivity_ list = Robolectric.buildActivity(BabyPlanNoticeListActivity_.class, toList).setup().get();
		assertEquals(5, list.planList.getAdapter().getCount());
		shadowOf(list.planList).performItemClick(0);
		BabyPlanNoticeDetailActivity_ detail = Robolectric.buildActivity(BabyPlanNoticeDetailActivity_.class, started(list)).setup().get();
		assertEquals("建立孕期档案", detail.nameText.getText().toString());
		detail.checkBox.performClick();
		// Read back from local data by user and type 0, so the tick is proven stored, not just
		// shown on screen.
		List<BabyPlanRecord> early = data.getBabyPlanRecordsByType("13800000000", 0);
		assertTrue(early.get(0).isChecked());

		// a daily reminder at 08:30 for the early stage's first notice
		plan.earlierItem.findViewById(R.id.expandable_item_notify).performClick();
		BabyPlanNotificationActivity_ notices = Robolectric.buildActivity(BabyPlanNotificationActivity_.class, started(plan)).setup().get();
		// The adapter is set asynchronously, so it is checked for null before its count is read.
		await(() -> notices.notificationList.getAdapter() != null && notices.notificationList.getAdapter().getCount() == 3);
		shadowOf(notices.notificationList).performItemClick(0);
		NotificationSetupActivity_ setup = Robolectric.buildActivity(NotificationSetupActivity_.class, started(notices)).setup().get();
		setup.circleTypeView.performClick();
		// The intent is kept because receiveResult must be given the same intent the setup screen
		// started.
		Intent toRepeat = started(setup);
		RepeatSetupAcitivity_ repeat = Robolectric.buildActivity(RepeatSetupAcitivity_.class, toRepeat).setup().get();
		// Position 1 of the repeat list is the daily choice, as the repeat text checked below
		// shows.
		shadowOf(repeat.repeatList).performItemClick(1);
		// Hands the repeat screen's result intent back to the setup screen as if it had returned
		// with OK.
		shadowOf(setup).receiveResult(toRepeat, Activity.RESULT_OK, shadowOf(repeat).getResultIntent());
		assertEquals("每天", setup.dateText.getText().toString());
		setup.timeSetupView.performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(8, 30);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the dialog's time callback update the time text before it is read.
		ShadowLooper.idleMainLooper();
		assertEquals("08:30", setup.timeText.getText().toString());
		// The header's function button saves the reminder and finishes the setup screen.
		setup.header.getFuncButton().performClick();
		assertTrue(setup.isFinishing());

		ShadowAlarmManager alarms = shadowOf((AlarmManager) ScreenSupport.app().getSystemService(Context.ALARM_SERVICE));
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertNotNull(alarm);
		// The alarm must repeat with the platform's one-day interval.
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		// Sending the alarm's PendingIntent stands in for the alarm going off; idling then lets
		// the receiver post the notification.
		alarm.operation.send();
		ShadowLooper.idleMainLooper();
		NotificationManager manager = (NotificationManager) ScreenSupport.app().getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(manager).getAllNotifications();
		assertEquals(1, shown.size());
		// The shadow of the notification's PendingIntent returns the intent it wraps, which is
		// used to open the reminder screen directly.
		Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
		NotificationActivity_ reminder = Robolectric.buildActivity(NotificationActivity_.class, open).setup().get();
		assertEquals("按时补充叶酸", reminder.nameText.getText().toString());
		// The reminder screen stays open after showing the notice.
		assertFalse(reminder.isFinishing());
	}
}
