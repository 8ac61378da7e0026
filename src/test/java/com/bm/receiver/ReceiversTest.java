/*
 * Reaches four receivers through the app running under AppHost. The baby-plan alarm raises a
 * reminder notification and is scheduled again, and a network-state receiver is registered while a
 * screen is shown. An SMS receiver fills the registration code field, and a phone-state receiver
 * writes the log file. Each test builds its own AppHost. Broadcasts are sent to the application,
 * and the host is then idled or polled so receivers can act before the checks.
 */
package com.bm.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

import com.bm.data.LocalDataManager;
import com.bm.data.entity.BabyPlanNotification;
import com.bm.ui.longin.RegFirstActivity_;
import com.bm.ui.mall.MallActivity_;
import com.bm.util.AlarmNotifier;
import com.bm.util.AppConstants;
import com.example.zenvemex.R;
import com.zenvemex.ui.components.EditTextPlus;
import com.zenvemex.app.BMApplication;
import com.zenvemex.ui.notification.NotificationActivity_;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import start.AppHost;

/** The app's broadcast receivers, registered in the manifest or by their screens, and reached. */
@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

	@Test
	public void aBabyPlanAlarmShowsTheReminderThatOpensItsDetailAndIsSetAgain() throws Exception {
		AppHost host = new AppHost();
		BMApplication app = BMApplication.getInstance();
		BabyPlanNotification plan = new BabyPlanNotification();
		plan.setId("plan-1");
		plan.setPhone("13800000000");
		plan.setName("补充叶酸");
		// The time is one hour ahead, so the alarm is set for a future moment and is still pending
		// when it is fired by hand.
		plan.setTime(new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 3600 * 1000)));
		plan.setCircleType(1);
		LocalDataManager.getInstance(app).saveBabyPlanNotification(plan);
		AlarmNotifier.getInstance(app).scheduleAlarm(plan);
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

		// Sending the stored PendingIntent delivers the alarm broadcast now instead of at its set
		// time. getNextScheduledAlarm also removes that alarm from the shadow's list.
		alarms.getNextScheduledAlarm().operation.send();
		// Three seconds of idling lets the receiver build and post the notification.
		host.idle(java.time.Duration.ofSeconds(3));

		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification reminder = shadowOf(notifications).getAllNotifications().get(0);
		assertTrue(shadowOf(reminder).getContentText().toString().contains("补充叶酸"));
		Intent detail = shadowOf(reminder.contentIntent).getSavedIntent();
		assertEquals(NotificationActivity_.class.getName(), detail.getComponent().getClassName());
		// The whole plan travels as a Serializable extra named data, not just its id.
		assertEquals("plan-1", ((BabyPlanNotification) detail.getSerializableExtra("data")).getId());
		// The fired alarm was taken off the list, so one scheduled alarm here means the receiver
		// set it again.
		assertEquals(1, alarms.getScheduledAlarms().size());
	}

	@Test
	public void eachScreenListensForNetworkChangesWhileShown() throws Exception {
		AppHost host = new AppHost();
		host.saveLogin("13800000000", "123456");
		Activity mall = host.launch(new Intent(BMApplication.getInstance(), MallActivity_.class));

		// This passes if any receiver registered for the connectivity action is a
		// NetworkStateReceiver.
		boolean listening = false;
		for (android.content.BroadcastReceiver r : shadowOf(BMApplication.getInstance())
				.getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION))) {
			listening |= r instanceof NetworkStateReceiver;
		}
		assertTrue(listening);
		mall.finish();
	}

	@Test
	public void theRegistrationScreenTakesTheCodeFromTheSms() throws Exception {
		AppHost host = new AppHost();
		Activity register = host.launch(new Intent(BMApplication.getInstance(), RegFirstActivity_.class));

		// The broadcast carries raw PDUs under the pdus extra, and this one PDU holds the code
		// text.
		Intent sms = new Intent(SmsCodeReceiver.ACTION_SMS_RECEIVED);
		sms.putExtra("pdus", new Object[] { deliverPdu("10690000", "您的验证码是482913") });
		BMApplication.getInstance().sendBroadcast(sms);
		// The host is idled once so the receiver's work reaches the field before it is read.
		host.idle(java.time.Duration.ZERO);

		// Only the digit run of the SMS body ends up in the field.
		assertEquals("482913", ((EditTextPlus) register.findViewById(R.id.reg_code)).getText().toString());
	}

	@Test
	public void phoneStateChangesAreTrackedInTheLog() throws Exception {
		AppHost host = new AppHost();
		// The test only reads this file, waiting until it exists and holds the ringing-state line.
		File log = new File(AppConstants.LOG_DIR, "log.txt");

		BMApplication.getInstance().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
				.putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING));

		assertTrue(host.waitFor(() -> log.exists() && read(log).contains("电话状态:RINGING")));
	}

	/**
	 * A failed read gives empty text, so the polling check simply tries again.
	 */
	private static String read(File file) {
		try {
			return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		} catch (Exception e) {
			return "";
		}
	}

	/** A GSM SMS-DELIVER PDU from the given number with a UCS-2 text. */
	private static byte[] deliverPdu(String from, String text) {
		ByteArrayOutputStream pdu = new ByteArrayOutputStream();
		pdu.write(0x00); // no service centre
		pdu.write(0x04); // SMS-DELIVER
		// The address length counts digits, not bytes: 8 for the sender used above.
		pdu.write(from.length());
		pdu.write(0x81);
		// A number with an odd count of digits is padded with F, so every pair has two nibbles.
		String digits = from.length() % 2 == 0 ? from : from + "F";
		for (int i = 0; i < digits.length(); i += 2) {
			// Each pair is written swapped. The digits 1 then 0 are parsed as hex 01 and written
			// as the byte 0x01, keeping the first digit in the low nibble.
			pdu.write(Integer.parseInt("" + digits.charAt(i + 1) + digits.charAt(i), 16));
		}
		pdu.write(0x00); // protocol
		pdu.write(0x08); // UCS-2
		pdu.writeBytes(new byte[] { 0x62, 0x21, 0x41, 0x21, 0x00, 0x00, 0x23 }); // time stamp
		// With UCS-2 the user-data length is given in bytes, two per character of this text.
		byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
		pdu.write(body.length);
		pdu.writeBytes(body);
		return pdu.toByteArray();
	}
}
