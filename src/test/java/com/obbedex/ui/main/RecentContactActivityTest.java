/*
 * Checks that the messages tab shows a conversation with its unread count and clears the count
 * once the chat is read. One account signs in, adds a relation, sends a text message from a chat
 * screen, and waits for the send to finish. A second account then signs in and opens
 * RecentContactActivity_, whose first row must show the expected name with a count of 1. Opening a
 * chat with the sender then must clear that count.
 */
package com.obbedex.ui.main;

import static com.bm.ui.chat.SignIn.A;
import static com.bm.ui.chat.SignIn.B;
import static com.bm.ui.ScreenSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.data.entity.ContactInfo;
import com.bm.remote.RemoteDataManager;
import com.bm.ui.chat.SignIn;
import com.bm.ui.chat.TalkActivity_;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The messages tab lists the conversation a message came in on, with its unread count until it is read. */
@RunWith(RobolectricTestRunner.class)
public class RecentContactActivityTest {
	/**
	 * Replaced by each SignIn.online call; talk() uses it as the intent's context, so it must be
	 * set before talk() is first called.
	 */
	private BMApplication app;

	/**
	 * Starts the chat screen through its full lifecycle with a ContactInfo that carries only the
	 * username under the "contact" extra.
	 */
	private TalkActivity_ talk(String id) {
		ContactInfo contact = new ContactInfo();
		contact.setUsername(id);
		return Robolectric.buildActivity(TalkActivity_.class, new Intent(app, TalkActivity_.class).putExtra("contact", contact)).setup().get();
	}

	/**
	 * Builds row 0 afresh from the adapter with no recycled view and returns "name:count". The
	 * count is empty whenever the tag view is not VISIBLE, so an unread row reads like "name:1"
	 * and a read one "name:". It needs at least one row in the adapter.
	 */
	private static String badge(ListView list) {
		View row = list.getAdapter().getView(0, null, list);
		TextView tag = (TextView) row.findViewById(R.id.tagimg);
		return ((TextView) row.findViewById(R.id.recentcontact_name)).getText() + ":"
				+ (tag.getVisibility() == View.VISIBLE ? tag.getText() : "");
	}

	@Test
	public void countsUnreadUntilTheChatIsOpened() throws Exception {
		app = SignIn.online("13800000000");
		// The relation is created straight through the remote manager rather than through any
		// screen, and its result code must match before any message is sent.
		assertEquals(601, RemoteDataManager.getInstance(app).addRelation(A, B, null, null, "friend", "friend", 3, 3).getCode());
		TalkActivity_ chat = talk(B);
		((EditText) chat.findViewById(R.id.input)).setText("晚上好");
		chat.findViewById(R.id.send).performClick();
		// The send-status view going GONE is what counts as the message having been sent. The null
		// check covers the time before the message row exists.
		await(() -> chat.findViewById(R.id.talk_item_sendstatus) != null
				&& chat.findViewById(R.id.talk_item_sendstatus).getVisibility() == View.GONE);
		chat.finish();

		// From here on the second account is the one signed in, and it receives the message.
		app = SignIn.online("13800000001");
		final RecentContactActivity_ recent = Robolectric.buildActivity(RecentContactActivity_.class).setup().get();
		final ListView list = (ListView) recent.findViewById(R.id.chat_list);
		// Polls until the list has exactly one row and that row shows one unread message.
		await(() -> list.getAdapter().getCount() == 1 && badge(list).equals("示例妈妈:1"));

		// Opening the chat with the sender is what marks the message read; the returned activity
		// is not needed.
		talk(A);
		await(() -> badge(list).equals("示例妈妈:"));
	}
}
