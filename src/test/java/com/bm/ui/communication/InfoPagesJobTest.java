package com.bm.ui.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bm.data.dao.MessageDao;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.TalkMessage;
import com.bm.data.LocalDataManager;
import com.bm.remote.RemoteDataManager;
import com.bm.ui.chat.PlatformTalkActivity_;
import com.bm.ui.chat.SignIn;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import start.AppHost;

/** The 24-hour and partner-site info pages, and a doctor chat's settings reached by its mami:// address. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesJobTest {

	@Test
	public void infoPagesShowTheirTexts() throws Exception {
		AppHost host = new AppHost();
		BMApplication app = SignIn.as("13800000000");
		Intent h24 = new Intent(app, H24DetailActivity_.class).putExtra("contact", SignIn.contact("p0001", "孕育助手", "public"));
		Activity page = host.launch(h24);
		assertTrue(AppHost.texts(page.getWindow().getDecorView()).contains(H24DetailActivity.DESCRIPTION_TEXT));
		page.findViewById(R.id.btnConsult).performClick();
		assertEquals(PlatformTalkActivity_.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertTrue(page.isFinishing());
		// The same Intent object is relaunched with only the show-only extra added, so the
		// difference in the button is due to that flag; the assertion requires INVISIBLE, not
		// GONE.
		assertEquals(View.INVISIBLE, host.launch(h24.putExtra("h23_just_show", true)).findViewById(R.id.btnConsult).getVisibility());

		Activity cog = host.launch(new Intent(app, CogDetailActivity_.class).putExtra("flag_just_show", true));
		assertTrue(AppHost.texts(cog.getWindow().getDecorView()).contains("科学指导女性全生命周期保健及育儿早教"));
		assertEquals(View.INVISIBLE, cog.findViewById(R.id.btnConsult).getVisibility());
	}

	@Test
	public void doctorChatSettingsClearTheMessages() throws Exception {
		AppHost host = new AppHost();
		BMApplication app = SignIn.as("13800000000");
		RemoteDataManager server = RemoteDataManager.getInstance(app);
		// The doctor is added on the server and synced before getFriend reads the local store, so
		// the contact handed to the settings screen is the locally stored one; the three calls
		// must stay in this order.
		server.addFriend(SignIn.A, "d1001", null, null, "doctor", "friend");
		server.syncHealthDoctors();
		ContactInfo doctor = LocalDataManager.getInstance(app).getFriend("d1001");
		String me = app.getCurrentUser().getVoipAccount();
		// A received text from the doctor to the signed-in user gives the clear action something
		// to delete, so the final isEmpty check is meaningful.
		TalkMessage message = new TalkMessage();
		message.setId("m1");
		message.setFrom("d1001");
		message.setTo(me);
		message.setContent("您好");
		message.setType(TalkMessage.MessageType.TXT);
		message.setDirection(TalkMessage.MessageDirection.RECEIVE);
		message.setStatus(TalkMessage.MessageStatus.RECEIVE);
		new MessageDao(app).insert(message);

		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mami://com.bm.ui/talkSetupDoctor")).putExtra("contact", doctor);
		String target = app.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		assertEquals(TalkSetupActivity_.class.getName(), target);
		Activity setup = host.launch(intent.setClassName(app, target));
		assertTrue(AppHost.texts(setup.getWindow().getDecorView()).contains("北京妇产医院"));

		setup.findViewById(R.id.container_clear_message).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Clearing is not assumed to finish synchronously: the test polls until the success toast
		// appears before reading the store.
		assertTrue(host.waitFor(() -> app.getString(R.string.tip_clear_success).equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(new MessageDao(app).listMessages(me, "d1001").isEmpty());
	}
}
