/*
 * Books a doctor from the today's diagnosis screen, an ActivityGroup whose tabs are child
 * activities looked up by id. book() carries a booking from the chosen tab to the purchase
 * confirmation and returns the intent the order screen then starts. The first test follows that
 * intent to the success screen and from there back to the doctor's profile. The second test only
 * checks that the booking leads to recharge.
 */
package com.bm.ui.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.content.Intent;

import com.bm.remote.RemoteDataManager;
import com.bm.ui.chat.SignIn;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;
import com.zenvemex.ui.pay.BuySucceedActivity_;
import com.zenvemex.ui.pay.RechargeAcitivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import start.AppHost;

/** Today's diagnosis: the free and special lists, booking one, and a low balance sent to recharge. */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisJobTest {
	private AppHost host;
	/**
	 * Set by book() so the test can later check that the group screen finishes.
	 */
	private ActivityGroup group;

	/** Opens today's diagnosis, taps "预约" on the first row of the page, then buy: the page it leads to. */
	private Intent book(String page, String doctor) throws Exception {
		// Reads the host field, so each test assigns host before calling book().
		group = (ActivityGroup) host.launch(new Intent(RuntimeEnvironment.getApplication(), SpecialistDiagnosisActivity_.class));
		// The child activity id is the page argument, "freediagnosis" or "specialdiagnosis" in
		// these tests.
		Activity list = group.getLocalActivityManager().getActivity(page);
		// findViewById returns the first tv_order it finds, which is the first row's order button
		// once the list has loaded.
		assertTrue(host.waitFor(() -> list.findViewById(R.id.tv_order) != null));
		assertTrue(AppHost.texts(list.getWindow().getDecorView()).contains(doctor));
		list.findViewById(R.id.tv_order).performClick();
		Activity detail = host.launch(shadowOf(list).getNextStartedActivity());
		assertEquals(doctor, AppHost.texts(detail.findViewById(R.id.order_doctor_name)).get(0));
		detail.findViewById(R.id.buy_btn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// peek leaves the intent in place so that getNextStartedActivity below can still return
		// it.
		assertTrue(host.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
		return shadowOf(detail).getNextStartedActivity();
	}

	@Test
	public void booksAFreeDiagnosis() throws Exception {
		host = new AppHost();
		BMApplication app = SignIn.as("13800000000");
		Activity done = host.launch(book("freediagnosis", "王丽"));
		assertEquals(BuySucceedActivity_.class, done.getClass());
		assertTrue(AppHost.texts(done.getWindow().getDecorView()).contains("王丽"));
		// After the booking, the server's order list for A must contain t5001.
		assertTrue(RemoteDataManager.getInstance(app).uniteAllOrders(SignIn.A, 1, -1, -1, -1, 1, 10).contains("t5001"));

		done.findViewById(R.id.baseheader_back).performClick();
		assertEquals("王丽", Screens.text(new Screens(host).next(done), R.id.doctor_detail_name));
		// Backing out of the success screen must also finish the diagnosis group set by book().
		assertTrue(group.isFinishing());
	}

	@Test
	public void lowBalanceOpensRecharge() throws Exception {
		host = new AppHost();
		SignIn.as("13800000001");
		// For the second account, booking a special diagnosis must lead to recharge rather than to
		// the success screen.
		assertEquals(RechargeAcitivity_.class.getName(), book("specialdiagnosis", "陈静").getComponent().getClassName());
	}
}
