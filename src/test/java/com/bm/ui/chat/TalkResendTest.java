/*
 * Signs in without connecting the IM service, so a typed text lands in the list as FAILED. The
 * test then connects, renders the row to reach its resend flag, taps it and waits for SUCCESS.
 * Storage is read back to check that the resend updated the one stored message rather than adding
 * a second.
 */
package com.bm.ui.chat;

import static com.bm.ui.chat.SignIn.A;
import static com.bm.ui.chat.SignIn.B;
import static com.bm.ui.ScreenSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.bm.data.LocalDataManager;
import com.bm.data.entity.TalkMessage;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A text typed while the IM service is not connected fails, and its resend button sends it. */
@RunWith(RobolectricTestRunner.class)
public class TalkResendTest {

	@Test
	public void failedTextIsResent() throws Exception {
		// SignIn.as, unlike online, leaves the IM service disconnected, which is why the send
		// fails.
		BMApplication app = SignIn.as("13800000000");
		final TalkActivity_ chat = Robolectric.buildActivity(TalkActivity_.class,
				new Intent(app, TalkActivity_.class).putExtra("contact", SignIn.contact(B, "邻家妈妈", "friend"))).setup().get();
		((EditText) chat.findViewById(R.id.input)).setText("在吗");
		chat.findViewById(R.id.send).performClick();
		await(() -> chat.messageAdapter.getCount() == 1);
		assertEquals(TalkMessage.MessageStatus.FAILED, chat.messageAdapter.getItem(0).getStatus());

		// The same account signs in again, this time with the IM service connected, before the
		// resend.
		SignIn.online("13800000000");
		// getView builds a fresh row view; the flag being visible there shows the adapter offers a
		// resend for a failed message.
		View flag = chat.messageAdapter.getView(0, null, chat.refreshListView.getRefreshableView())
				.findViewById(R.id.talk_item_sendflag);
		assertEquals(View.VISIBLE, flag.getVisibility());
		flag.performClick();
		await(() -> chat.messageAdapter.getCount() == 1
				&& chat.messageAdapter.getItem(0).getStatus() == TalkMessage.MessageStatus.SUCCESS);
		// Reads the first page, at most 20 messages, between B and A; exactly one entry means no
		// duplicate was stored.
		List<TalkMessage> stored = LocalDataManager.getInstance(app).getMessagesPage(B, A, 0, 20);
		assertEquals(1, stored.size());
		assertEquals(TalkMessage.MessageStatus.SUCCESS, stored.get(0).getStatus());
	}
}
