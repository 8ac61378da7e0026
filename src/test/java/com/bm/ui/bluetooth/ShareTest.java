/*
 * Checks the three share targets of the weight screen's share button against one saved doctor
 * contact. share clicks the share icon, picks an entry in the list dialog that opens, idles the
 * main looper and returns the activity that was started. Each call therefore reads only the start
 * caused by that choice.
 */
package com.bm.ui.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belralio.mechatlibrary.ui.CustomConversationActivity;
import com.bm.data.LocalDataManager;
import com.bm.data.entity.ContactInfo;
import com.bm.ui.chat.DoctorListActivity;
import com.bm.ui.chat.TalkActivity_;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	/** Takes the screenshot, picks the option and gives the page it opened. */
	private static Intent share(BluetoothWeightActivity_ screen, int option) {
		screen.findViewById(R.id.icon_share).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
		ShadowLooper.idleMainLooper();
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void aScreenshotGoesToTheDoctorChatMeChatOrTheDoctorList() throws Exception {
		BMApplication app = HealthTestSupport.login();
		// The doctor is saved as a friend linked to the current user through its phone field,
		// which the first share option relies on to find that contact.
		ContactInfo doctor = new ContactInfo();
		doctor.setUsername("d0000000000000000000000000001");
		doctor.setRealname("王医生");
		doctor.setPhone(app.getCurrentUser().getId());
		doctor.setType("firstdoctor");
		doctor.setStatus("3");
		LocalDataManager.getInstance(app).saveFriend(doctor);
		BluetoothWeightActivity_ screen = Robolectric.buildActivity(BluetoothWeightActivity_.class).setup().get();

		// Option 0 opens the chat with that doctor and passes the screenshot file path as attach.
		Intent chat = share(screen, 0);
		assertEquals(TalkActivity_.class.getName(), chat.getComponent().getClassName());
		assertEquals("王医生", ((ContactInfo) chat.getSerializableExtra("contact")).getRealname());
		assertTrue(new File(chat.getStringExtra("attach")).exists());

		// Option 1 passes the screenshot path under _attach instead.
		Intent meChat = share(screen, 1);
		assertEquals(CustomConversationActivity.class.getName(), meChat.getComponent().getClassName());
		assertTrue(new File(meChat.getStringExtra("_attach")).exists());

		// Option 2 opens the doctor list with sendimage set.
		Intent doctors = share(screen, 2);
		assertEquals(DoctorListActivity.class.getName(), doctors.getComponent().getClassName());
		assertTrue(doctors.getBooleanExtra("sendimage", false));
	}
}
