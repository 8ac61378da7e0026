/*
 * Covers three flows around doctor kinds. The first opens the list for one doctor kind, follows
 * the first doctor, and checks the server and local stores. The second shows how the
 * first-diagnosis button changes once a card is bound on the server, and which EventBus events the
 * button then posts. The third checks that the health counselor screen opens find-a-doctor.
 */
package com.bm.ui.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.bm.data.entity.event.CommunicationFormSwitchEvent;
import com.bm.data.entity.event.MainFormSwitchEvent;
import com.bm.remote.RemoteDataManager;
import com.bm.ui.account.BindCardActivity_;
import com.bm.ui.chat.SignIn;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.AppHost;

/** Doctors by kind and following one; the first-diagnosis doctor; the health counselor. */
@RunWith(RobolectricTestRunner.class)
public class DoctorKindsJobTest {

	@Test
	public void listsDoctorsOfAKindAndFollowsOne() throws Exception {
		AppHost host = new AppHost();
		BMApplication app = SignIn.as("13800000001");
		// The doctor_kind extra 9 selects which doctors the list shows; the test expects 刘芳 among
		// them.
		Activity list = host.launch(new Intent(app, SpecialDoctorListActivity_.class).putExtra("doctor_kind", 9));
		assertTrue(host.waitFor(() -> list.findViewById(R.id.doctor_befriend) != null));
		assertTrue(AppHost.texts(list.getWindow().getDecorView()).contains("刘芳"));

		// findViewById gives the first follow button, so the first listed doctor is followed; the
		// checks below expect that doctor to be d3001.
		list.findViewById(R.id.doctor_befriend).performClick();
		assertTrue(host.waitFor(() -> app.getString(R.string.add_contact_success).equals(ShadowToast.getTextOfLatestToast())));
		assertTrue(RemoteDataManager.getInstance(app).listGroupContacts("doctor", -1, -1).contains("d3001"));
		// The cast holds because the list screen is a DoctorRecommendActivity, whose dataManager
		// is asked for the local contact record.
		assertTrue(host.waitFor(() -> ((DoctorRecommendActivity) list).dataManager.getFriend("d3001") != null));
	}

	/** Receives the events that switch the main screen to its contacts tab. */
	public static class Switches {
		/**
		 * Each event is stored as a short string, so one equality check covers both the event type
		 * and the order of arrival.
		 */
		final List<Object> events = new ArrayList<Object>();

		public void onEvent(MainFormSwitchEvent event) {
			events.add("main " + event.formIndex);
		}

		public void onEvent(CommunicationFormSwitchEvent event) {
			events.add("communication " + event.pageIndex);
		}
	}

	@Test
	public void firstDiagnosisBindsACardThenShowsTheContactsTab() throws Exception {
		AppHost host = new AppHost();
		BMApplication app = SignIn.as("13800000001");
		Intent intent = new Intent(app, FirstDiagnosisActivity_.class);
		FirstDiagnosisActivity page = (FirstDiagnosisActivity) host.launch(intent);
		// Before a card is bound, the button offers binding and starts BindCardActivity_.
		assertEquals("绑定示例卡", page.bindCardButton.getText().toString());
		page.bindCardButton.performClick();
		assertEquals(BindCardActivity_.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// The card is bound directly on the server for B, the signed-in account, and a new
		// instance is launched to pick up the change.
		RemoteDataManager.getInstance(app).bindCard("10000000000002", SignIn.B);
		FirstDiagnosisActivity bound = (FirstDiagnosisActivity) host.launch(intent);
		assertTrue(host.waitFor(() -> "查看首诊医生".equals(bound.bindCardButton.getText().toString())));
		Switches switches = new Switches();
		// Registered only now, so events posted by earlier screens are not recorded.
		EventBus.getDefault().register(switches);
		bound.bindCardButton.performClick();
		// EventBus delivers on the posting thread by default, so both events are recorded by the
		// time performClick returns: first main index 2, then communication page 1.
		assertEquals(List.of("main 2", "communication 1"), switches.events);
		assertTrue(bound.isFinishing());
	}

	@Test
	public void healthCounselorOpensFindADoctor() throws Exception {
		AppHost host = new AppHost();
		SignIn.as("13800000000");
		HealthCounselorActivity page = (HealthCounselorActivity) host.launch(new Intent(RuntimeEnvironment.getApplication(), HealthCounselorActivity_.class));
		// The button must start the find-a-doctor screen.
		page.findConsultantButton.performClick();
		assertEquals(AddDoctorActivity_.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}
}
