package com.bm.ui.chat;

import static org.junit.Assert.assertTrue;

import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.UserInfo;
import com.bm.data.typetoken.FriendParser;
import com.bm.remote.RemoteDataManager;
import com.bm.service.CommunicationService;
import com.zenvemex.app.BMApplication;

import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import start.AppHost;

/** The seeded accounts of the server stand-in, signed in on the app as LoginActivity leaves them. */
public final class SignIn {
	public static final String A = "u0000000000000000000000000001";
	public static final String B = "u0000000000000000000000000002";

	private static AppHost host;

	private SignIn() {
	}

	/** Runs the services the application started, with the server stand-in up. */
	public static AppHost host() throws Exception {
		if (host == null) {
			host = new AppHost();
		}
		return host;
	}

	public static BMApplication as(String phone) throws Exception {
		host();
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
		host().service(CommunicationService.class).connect(CommunicationService.ConnectMode.USER);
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
