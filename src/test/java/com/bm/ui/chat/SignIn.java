package com.bm.ui.chat;

import static org.junit.Assert.assertTrue;

import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.UserInfo;
import com.bm.data.typetoken.FriendParser;
import com.bm.remote.RemoteDataManager;
import com.bm.service.CommunicationService;
import com.bm.service.MessageService_;
import com.zenvemex.app.BMApplication;

import babycare.server.BabyCareServer;

import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The seeded accounts of the server stand-in, signed in on the app as LoginActivity leaves them. */
public final class SignIn {
	public static final String A = "u0000000000000000000000000001";
	public static final String B = "u0000000000000000000000000002";

	private static CommunicationService communication;

	private SignIn() {
	}

	public static BMApplication as(String phone) throws Exception {
		BabyCareServer.ensureStarted();
		BMApplication app = (BMApplication) RuntimeEnvironment.getApplication();
		UserInfo user = new FriendParser().parse(RemoteDataManager.getInstance(app).login(phone, "123456")).getData().get(0);
		app.setCurrentUser(user);
		app.getSharedPreferences("USERSHARE", 0).edit().putString("U_ID", user.getId()).putString("USERPHONE", phone)
				.putString("USERPWD", "123456").commit();
		return app;
	}

	/** Signs in and connects the IM services the application starts. */
	public static BMApplication online(String phone) throws Exception {
		BMApplication app = as(phone);
		if (communication == null) {
			Robolectric.buildService(MessageService_.class).create();
			communication = Robolectric.buildService(CommunicationService.class).create().get();
		}
		communication.connect(CommunicationService.ConnectMode.USER);
		return app;
	}

	public static ContactInfo contact(String id, String name, String type) {
		ContactInfo contact = new ContactInfo();
		contact.setUsername(id);
		contact.setRealname(name);
		contact.setType(type);
		return contact;
	}

	public static void await(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 100 && !done.call(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
		}
		assertTrue(done.call());
	}
}
