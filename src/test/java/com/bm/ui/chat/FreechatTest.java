/*
 * Uses two signed-in, connected accounts on one device. The first sends a text from its
 * free-consult screen and waits until it is marked SUCCESS. The second account then opens the
 * matching screen while this test listens on the default EventBus. The single FreechatMessage that
 * arrives gives the sender name checked here and the message id used to find the delivered text in
 * the second screen's adapter.
 */
package com.bm.ui.chat;

import static com.bm.ui.chat.SignIn.A;
import static com.bm.ui.chat.SignIn.B;
import static com.bm.ui.ScreenSupport.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.FreechatMessage;
import com.bm.data.entity.TalkMessage;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A free-consult message carries the sender's name and reaches the other side's free-consult screen. */
@RunWith(RobolectricTestRunner.class)
public class FreechatTest {
	/**
	 * Filled by onEvent and read only inside await polls.
	 */
	private final List<FreechatMessage> posted = new ArrayList<FreechatMessage>();

	/**
	 * EventBus finds this handler through its onEvent naming rule once register(this) has been
	 * called.
	 */
	public void onEvent(FreechatMessage message) {
		posted.add(message);
	}

	private static FreeDiagnosisTalkActivity_ open(BMApplication app, ContactInfo contact) {
		return Robolectric.buildActivity(FreeDiagnosisTalkActivity_.class,
				new Intent(app, FreeDiagnosisTalkActivity_.class).putExtra("contact", contact)).setup().get();
	}

	@Test
	public void consultMessageReachesTheOtherSide() throws Exception {
		final FreeDiagnosisTalkActivity_ asker = open(SignIn.online("13800000000"), SignIn.contact(B, "邻家妈妈", "friend"));
		((EditText) asker.findViewById(R.id.input)).setText("宝宝总是吐奶怎么办");
		asker.findViewById(R.id.send).performClick();
		await(() -> asker.messageAdapter.getCount() == 1
				&& asker.messageAdapter.getItem(0).getStatus() == TalkMessage.MessageStatus.SUCCESS);

		// Registered only after the first account's send has finished, so the event collected
		// belongs to the receiving side.
		EventBus.getDefault().register(this);
		final FreeDiagnosisTalkActivity_ doctor = open(SignIn.online("13800000001"), SignIn.contact(A, "示例妈妈", "friend"));
		await(() -> posted.size() == 1);
		assertEquals("示例妈妈", posted.get(0).username);
		await(() -> doctor.messageAdapter.findMessage(posted.get(0).message.getId()) != null);
		// The text is looked up by the id the event carried, which ties the event to the row shown
		// on the second screen.
		assertEquals("宝宝总是吐奶怎么办", doctor.messageAdapter.findMessage(posted.get(0).message.getId()).getContent());
	}
}
