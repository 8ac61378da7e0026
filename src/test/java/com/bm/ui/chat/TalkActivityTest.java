package com.bm.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.TalkMessage;
import com.bm.data.entity.UserInfo;
import com.bm.data.typetoken.FriendParser;
import com.bm.remote.RemoteDataManager;
import com.bm.service.CommunicationService;
import com.bm.service.MessageService_;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import babycare.server.BabyCareServer;

import java.util.concurrent.Callable;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Two accounts of the server stand-in talk through the app's IM services. */
@RunWith(RobolectricTestRunner.class)
public class TalkActivityTest {
	private static final String A = "u0000000000000000000000000001";
	private static final String B = "u0000000000000000000000000002";

	private BMApplication app;
	private CommunicationService communication;

	@BeforeClass
	public static void server() throws Exception {
		BabyCareServer.ensureStarted();
	}

	/** What LoginActivity keeps of a login, then the IM connection it asks for. */
	private void login(String phone) throws Exception {
		app = (BMApplication) RuntimeEnvironment.getApplication();
		UserInfo user = new FriendParser().parse(RemoteDataManager.getInstance(app).login(phone, "123456")).getData().get(0);
		app.setCurrentUser(user);
		app.getSharedPreferences("USERSHARE", 0).edit().putString("U_ID", user.getId()).commit();
		if (communication == null) {
			Robolectric.buildService(MessageService_.class).create();
			communication = Robolectric.buildService(CommunicationService.class).create().get();
		}
		communication.connect(CommunicationService.ConnectMode.USER);
	}

	private static ContactInfo contact(String id, String name) {
		ContactInfo contact = new ContactInfo();
		contact.setUsername(id);
		contact.setRealname(name);
		contact.setType("friend");
		return contact;
	}

	private TalkActivity_ open(ContactInfo contact) {
		return Robolectric.buildActivity(TalkActivity_.class,
				new Intent(app, TalkActivity_.class).putExtra("contact", contact)).setup().get();
	}

	private static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		assertTrue(done.call());
	}

	private static TalkMessage received(TalkActivity chat) {
		for (int i = 0; i < chat.messageAdapter.getCount(); i++) {
			TalkMessage m = (TalkMessage) chat.messageAdapter.getItem(i);
			if (m.getDirection() == TalkMessage.MessageDirection.RECEIVE) {
				return m;
			}
		}
		return null;
	}

	@Test
	public void textSentByOneAccountReachesTheOther() throws Exception {
		login("13800000000");
		final TalkActivity_ chat = open(contact(B, "邻家妈妈"));
		((EditText) chat.findViewById(R.id.input)).setText("你好，邻居");
		chat.findViewById(R.id.send).performClick();
		await(() -> chat.messageAdapter.getCount() == 1
				&& ((TalkMessage) chat.messageAdapter.getItem(0)).getStatus() == TalkMessage.MessageStatus.SUCCESS);

		// The second account signs in on this device too, so its list also holds the first one's copy.
		login("13800000001");
		final TalkActivity_ reply = open(contact(A, "示例妈妈"));
		await(() -> received(reply) != null);
		assertEquals("你好，邻居", received(reply).getContent());
		assertEquals(A, received(reply).getFrom());
	}
}
