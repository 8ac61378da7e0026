/*
 * While signed in as 13800000001, the test has the server send a friend request from B to A, then
 * signs in as 13800000000 and opens the request screen. It waits for the request row and taps its
 * agree button. It checks that the local friendship message turns into type "agreelocal" and that
 * B is in the server's friend group. Finally it deletes the row through the confirm dialog and
 * waits until B leaves that group.
 */
package com.bm.ui.chat;

import static com.bm.ui.chat.SignIn.A;
import static com.bm.ui.chat.SignIn.B;
import static com.bm.ui.ScreenSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.widget.ListView;

import com.bm.data.LocalDataManager;
import com.bm.data.entity.FriendshipMessage;
import com.bm.remote.RemoteDataManager;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** One account asks the other to be friends; the other agrees, then deletes the request. */
@RunWith(RobolectricTestRunner.class)
public class NewFriendAcitivityTest {

	/**
	 * The ListView's adapter counts header views too, so data item i sits at position header count
	 * + i; the entry there is returned as a FriendshipMessage.
	 */
	private static FriendshipMessage row(ListView list, int i) {
		return (FriendshipMessage) list.getAdapter().getItem(list.getHeaderViewsCount() + i);
	}

	@Test
	public void agreesAndDeletesARequest() throws Exception {
		final RemoteDataManager server = RemoteDataManager.getInstance(SignIn.as("13800000001"));
		assertEquals(601, server.addFriend(B, A, null, null, "friend", "friend").getCode());

		final BMApplication app = SignIn.as("13800000000");
		final NewFriendAcitivity_ requests = Robolectric.buildActivity(NewFriendAcitivity_.class).setup().get();
		final ListView list = requests.refreshListView.getRefreshableView();
		// The count includes header views, so the test waits for more than two entries and a
		// non-null first data row before reading it.
		await(() -> list.getAdapter().getCount() > 2 && row(list, 0) != null);
		assertEquals(B, row(list, 0).getFromuid());
		assertEquals("from", row(list, 0).getType());

		// Builds a fresh view for the first data row and clicks its agree button, which relies on
		// the adapter attaching the click handler in getView.
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.fs_agree).performClick();
		await(() -> LocalDataManager.getInstance(app).getFriendshipMessages().size() == 1);
		assertEquals("agreelocal", LocalDataManager.getInstance(app).getFriendshipMessages().get(0).getType());
		assertTrue(server.listGroupContacts("friend", -1, -1).indexOf(B) > 0);

		// Waits until the shown row has the new type before clicking, so the delete acts on the
		// agreed request.
		await(() -> row(list, 0) != null && "agreelocal".equals(row(list, 0).getType()));
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		await(() -> server.listGroupContacts("friend", -1, -1).indexOf(B) < 0);
	}
}
