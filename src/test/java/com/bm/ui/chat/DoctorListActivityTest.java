/*
 * Signs in and has the server add doctor d1001 to the account's doctor group. It then checks that
 * the list loads that one doctor and that tapping the row starts a chat carrying d1001 as its
 * contact. Last, a long press confirmed in the dialog must remove the doctor both from the list
 * and from the server.
 */
package com.bm.ui.chat;

import static com.bm.ui.ScreenSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;

import com.bm.data.entity.ContactInfo;
import com.bm.remote.RemoteDataManager;
import com.zenvemex.app.BMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** My doctors: the list comes from the server, a row opens a chat, a long press deletes. */
@RunWith(RobolectricTestRunner.class)
public class DoctorListActivityTest {

	@Test
	public void listsOpensAndDeletesADoctor() throws Exception {
		BMApplication app = SignIn.as("13800000000");
		RemoteDataManager server = RemoteDataManager.getInstance(app);
		// The test requires result code 601 from addFriend; any other code stops it before the
		// screen is built.
		assertEquals(601, server.addFriend(app.getStoredValue(), "d1001", null, null, "doctor", "friend").getCode());

		final DoctorListActivity doctors = Robolectric.buildActivity(DoctorListActivity.class).setup().get();
		await(() -> doctors.adapter.getCount() == 1);
		assertEquals("王丽", doctors.adapter.getItem(0).getRealname());

		ListView list = doctors.refreshListView.getRefreshableView();
		// The first data row sits after the list's header views, so its position equals the header
		// count.
		int row = list.getHeaderViewsCount();
		list.performItemClick(null, row, 0);
		Intent chat = Shadows.shadowOf(doctors).getNextStartedActivity();
		assertEquals(TalkActivity_.class.getName(), chat.getComponent().getClassName());
		assertEquals("d1001", ((ContactInfo) chat.getSerializableExtra("contact")).getUsername());

		list.getOnItemLongClickListener().onItemLongClick(list, null, row, 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The delete completes asynchronously, so the test polls until the adapter is empty before
		// querying the server.
		await(() -> doctors.adapter.getCount() == 0);
		// A negative index means d1001 no longer appears in the server's doctor contacts.
		assertTrue(server.listGroupContacts("doctor", -1, -1).indexOf("d1001") < 0);
	}
}
