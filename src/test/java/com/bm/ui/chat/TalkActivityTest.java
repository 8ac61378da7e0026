/*
 * Robolectric tests of the chat screen. One test sends a text from one signed-in account and opens
 * the chat as the other account on the same device, checking that the text arrives as received
 * from the first. The other test stores 25 older messages locally and checks that the first page
 * holds 20 and that one refresh brings the total to exactly 25.
 */
package com.bm.ui.chat;

import static com.bm.ui.chat.SignIn.A;
import static com.bm.ui.chat.SignIn.B;
import static com.bm.ui.ScreenSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.bm.data.LocalDataManager;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.TalkMessage;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Two accounts of the server stand-in talk through the app's IM services. */
@RunWith(RobolectricTestRunner.class)
public class TalkActivityTest {

	private static TalkActivity_ open(BMApplication app, ContactInfo contact) {
		return Robolectric.buildActivity(TalkActivity_.class,
				new Intent(app, TalkActivity_.class).putExtra("contact", contact)).setup().get();
	}

	private static TalkMessage received(TalkActivity chat) {
		// Returns the first received message in the adapter, or null if none is there yet.
		for (int i = 0; i < chat.messageAdapter.getCount(); i++) {
			TalkMessage m = chat.messageAdapter.getItem(i);
			if (m.getDirection() == TalkMessage.MessageDirection.RECEIVE) {
				return m;
			}
		}
		return null;
	}

	@Test
	public void textSentByOneAccountReachesTheOther() throws Exception {
		final TalkActivity_ chat = open(SignIn.online("13800000000"), SignIn.contact(B, "邻家妈妈", "friend"));
		((EditText) chat.findViewById(R.id.input)).setText("你好，邻居");
		chat.findViewById(R.id.send).performClick();
		// Waits for both the row and its success status, since the row can appear before sending
		// finishes.
		await(() -> chat.messageAdapter.getCount() == 1
				&& chat.messageAdapter.getItem(0).getStatus() == TalkMessage.MessageStatus.SUCCESS);

		// The second account signs in on this device too, so its list also holds the first one's copy.
		final TalkActivity_ reply = open(SignIn.online("13800000001"), SignIn.contact(A, "示例妈妈", "friend"));
		await(() -> received(reply) != null);
		assertEquals("你好，邻居", received(reply).getContent());
		assertEquals(A, received(reply).getFrom());
	}

	@Test
	public void pullingLoadsEachOlderMessageOnce() throws Exception {
		BMApplication app = SignIn.as("13800000000");
		// Minutes 00 to 24 give 25 messages with distinct, ordered timestamps from one sender to
		// the signed-in user.
		for (int i = 0; i < 25; i++) {
			TalkMessage m = new TalkMessage();
			m.setId("older" + i);
			m.setFrom("u0000000000000000000000000003");
			m.setTo(app.getStoredValue());
			m.setContent("第" + i + "条");
			m.setDate(String.format("2026-12-01 10:%02d:00", i));
			m.setType(TalkMessage.MessageType.TXT);
			m.setDirection(TalkMessage.MessageDirection.RECEIVE);
			m.setStatus(TalkMessage.MessageStatus.SUCCESS);
			LocalDataManager.getInstance(app).saveMessage(m);
		}
		final TalkActivity_ chat = open(app, SignIn.contact("u0000000000000000000000000003", "新妈妈", "friend"));
		// The first load shows 20 of the 25.
		await(() -> chat.messageAdapter.getCount() == 20);
		chat.onRefresh(chat.refreshListView);
		// One refresh must add exactly the remaining 5; a duplicated page would push the count
		// past 25.
		await(() -> chat.messageAdapter.getCount() == 25);
	}
}
