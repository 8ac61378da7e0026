/*
 * Opens a doctor's profile from an intent that carries only the doctor id, waits for the slots to
 * load, and checks the details the page fetched. It taps the first slot to start an order. It adds
 * the doctor as a contact and checks both the server group and the local store. Next it relaunches
 * the same intent to find the chat button. Finally it opens the more-info screen from the first
 * page.
 */
package com.bm.ui.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.bm.data.entity.Doctor;
import com.bm.data.entity.DoctorTimepart;
import com.bm.remote.RemoteDataManager;
import com.bm.ui.chat.SignIn;
import com.bm.ui.chat.TalkActivity_;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;
import com.zenvemex.ui.pay.OrderActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import start.AppHost;

/** A doctor's profile: details, a week of slots, phone appointment, add the doctor, chat, more info. */
@RunWith(RobolectricTestRunner.class)
public class DoctorDetailJobTest {

	@Test
	public void showsBooksFollowsAndChats() throws Exception {
		AppHost host = new AppHost();
		BMApplication app = SignIn.as("13800000001");
		// Only the id is set, so the name, title, department and hospital checked below must come
		// from loading the doctor by that id.
		Doctor doctor = new Doctor();
		doctor.setDoctorid("d1001");
		Intent intent = new Intent(app, DoctorDetailActivity_.class).putExtra("data_doctor", doctor);
		DoctorDetailActivity page = (DoctorDetailActivity) host.launch(intent);
		assertTrue(host.waitFor(() -> page.timesLayout.getChildCount() > 0));
		assertTrue(AppHost.texts(page.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("王丽", "主任医师", "产科", "北京妇产医院")));

		// The click goes to the content view of the first slot row, and that view's tag is the
		// DoctorTimepart the order must carry.
		View slot = page.timesLayout.getChildAt(0).findViewById(R.id.content);
		slot.performClick();
		Intent order = shadowOf(page).getNextStartedActivity();
		assertEquals(OrderActivity_.class.getName(), order.getComponent().getClassName());
		// The order intent's "timepart" extra must equal the clicked slot's tag.
		assertEquals(slot.getTag(), order.getSerializableExtra("timepart"));
		host.launch(order);

		page.addFriendView.performClick();
		assertTrue(host.waitFor(() -> app.getString(R.string.add_contact_success).equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(RemoteDataManager.getInstance(app).listGroupContacts("doctor", -1, -1).contains("d1001"));
		// Waits until the page's local store also holds d1001.
		assertTrue(host.waitFor(() -> page.dataManager.getFriend("d1001") != null));
		// A fresh instance reads the new contact state when it is created, which is why the chat
		// button is checked there and not on the first page.
		DoctorDetailActivity again = (DoctorDetailActivity) host.launch(intent);
		assertEquals(View.VISIBLE, again.chatButton.getVisibility());
		again.chatButton.performClick();
		assertEquals(TalkActivity_.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());

		// The first page is still usable at this point, so its info view opens the more-info
		// screen.
		page.infoView.performClick();
		Activity info = host.launch(shadowOf(page).getNextStartedActivity());
		assertTrue(AppHost.texts(info.getWindow().getDecorView()).contains("高危妊娠管理、产前诊断"));
	}
}
