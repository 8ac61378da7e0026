/*
 * Runs the app's background services for a signed-in user and watches their effects. Contact sync
 * puts a followed doctor on the contacts tab. Messages pushed through the IM relay become
 * notifications whose intents open the right chat. sendFromDoctor waits for CommunicationService
 * to connect, posts a JSON message from a doctor account, then waits for the first notification.
 * Every test builds its own AppHost and account.
 */
package com.bm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;

import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.UserInfo;
import com.bm.data.entity.event.MainFormSwitchEvent;
import com.bm.remote.RemoteDataManager;
import com.bm.ui.chat.FreeDiagnosisTalkActivity_;
import com.google.gson.JsonPrimitive;
import com.obbedex.ui.main.MainActivity;
import com.zenvemex.app.BMApplication;

import de.greenrobot.event.EventBus;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;

/** The services the application starts, doing their work behind the main screen. */
@RunWith(RobolectricTestRunner.class)
public class AppServicesTest {

	@Test
	public void contactSyncBringsAFollowedDoctorToTheContactsPage() throws Exception {
		AppHost host = new AppHost();
		UserInfo user = host.saveLogin(host.newAccount("小郑"), "pw1234");
		// The follow is made on the server before the main screen opens, and the returned user's
		// id is the one the doctor is added to.
		RemoteDataManager.getInstance(BMApplication.getInstance()).addFriend(user.getId(), "d1001", null, null, "doctor", "friend");
		// The launcher screen leads on to the main screen, which the cast takes to be a
		// TabActivity.
		TabActivity main = (TabActivity) host.follow(host.launch(host.launcherIntent()), Duration.ZERO);

		// Index 2 switches the main screen to the contacts tab.
		EventBus.getDefault().post(new MainFormSwitchEvent(2));
		host.idle(Duration.ZERO);
		// The contacts tab is an ActivityGroup whose inner activity is also registered as contact,
		// so two lookups are needed.
		Activity contacts = ((ActivityGroup) main.getLocalActivityManager().getActivity("contact")).getLocalActivityManager()
				.getActivity("contact");
		// Polls the whole contacts view until the followed doctor's name appears as text.
		assertTrue(host.waitFor(() -> AppHost.texts(contacts.getWindow().getDecorView()).contains("王丽")));
	}

	/** Another phone sends through the IM relay to the signed-in user; returns the notification it raises. */
	private static Notification sendFromDoctor(AppHost host, String text, String userData) throws Exception {
		// Relay accounts are the user id with an a_ prefix; the doctor sends as a_d1001.
		String me = "a_" + BMApplication.getInstance().getCurrentUser().getId();
		// Nothing is sent until CommunicationService reports that it is connected.
		assertTrue(host.waitFor(CommunicationService::isConnected));
		HttpURLConnection c = (HttpURLConnection) new URL("http://openrpc.babycare.example/im/send").openConnection();
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			// The body is built by hand, so the text must not contain quotes. userData, when
			// given, is inserted as raw JSON, and msgId is made distinct with the clock.
			out.write(("{\"from\":\"a_d1001\",\"to\":\"" + me + "\",\"type\":\"TXT\",\"text\":\"" + text + "\",\"msgId\":\"m-"
					+ System.nanoTime() + "\"" + (userData == null ? "" : ",\"userData\":" + userData) + "}").getBytes(StandardCharsets.UTF_8));
		}
		assertEquals(200, c.getResponseCode());

		NotificationManager notifications = (NotificationManager) BMApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(host.waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty()));
		// The first posted notification is the one returned.
		return shadowOf(notifications).getAllNotifications().get(0);
	}

	@Test
	public void aMessageFromAnotherPhoneBecomesANotificationThatOpensTheChat() throws Exception {
		AppHost host = new AppHost();
		host.mainScreen("小王");
		Notification notification = sendFromDoctor(host, "明天来复诊", null);
		assertEquals("明天来复诊", shadowOf(notification).getContentText().toString());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
		// The chat's contact rides in the intent under _notification_contact, and its username
		// ends with the doctor's id.
		assertTrue(((ContactInfo) open.getSerializableExtra("_notification_contact")).getUsername().endsWith("d1001"));
	}

	@Test
	public void aFreeConsultMessageBecomesANotificationThatOpensTheFreeConsultChat() throws Exception {
		AppHost host = new AppHost();
		host.mainScreen("小钱");
		// JsonPrimitive.toString quotes and escapes the object, so userData arrives as a JSON
		// string that holds JSON, not as a nested object.
		Notification notification = sendFromDoctor(host, "多喝温水",
				new JsonPrimitive("{\"type\":\"freechat\",\"username\":\"王丽\",\"avatar\":\"\"}").toString());
		assertEquals("多喝温水", shadowOf(notification).getContentText().toString());

		// Launching the notification's intent opens the main screen, which then starts the
		// free-consult chat itself.
		Activity main = host.launch(shadowOf(notification.contentIntent).getSavedIntent());
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(FreeDiagnosisTalkActivity_.class.getName(), chat.getComponent().getClassName());
		assertTrue(((ContactInfo) chat.getSerializableExtra("contact")).getUsername().endsWith("d1001"));
	}
}
