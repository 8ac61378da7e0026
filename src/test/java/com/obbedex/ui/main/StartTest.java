package com.obbedex.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bm.data.entity.UserInfo;
import com.bm.data.typetoken.FriendParser;
import com.bm.remote.RemoteDataManager;
import com.bm.ui.longin.LoginAndRegActivity_;
import com.bm.util.Util;
import com.zenvemex.app.BMApplication;
import com.zenvemex.app.BMApplication_;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppHost;

/** The app from its launcher: the application set up, then login or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/** What the login screen leaves behind for the next start: account, user and auto-login. */
	static UserInfo saveLogin(String phone, String password) {
		BMApplication app = BMApplication.getInstance();
		UserInfo user = (UserInfo) new FriendParser().parse(RemoteDataManager.getInstance(app).login(phone, password)).getData().get(0);
		app.setPhone(phone);
		app.setPassword(password);
		app.setCurrentUser(user);
		app.getSharedPreferences("USERSHARE", 0).edit().putString("U_ID", user.getId()).commit();
		Util.enableAutoLogin(app);
		return user;
	}

	@Test
	public void firstStartSetsUpTheAppThenShowsLoginAfterTheSplash() throws Exception {
		AppHost host = new AppHost();
		assertTrue(RuntimeEnvironment.getApplication() instanceof BMApplication_);
		assertEquals(Arrays.asList("com.bm.service.UpdateService", "com.bm.service.NotificationService",
				"com.bm.service.MessageService_", "com.bm.service.CommunicationService", "com.bm.service.ContactSyncService_",
				"com.bm.service.HeartBeatService_", "com.bm.service.PlugUpdateService_", "com.bm.offline.OfflineTaskService"),
				host.serviceNames());

		Activity welcome = host.launch(host.launcherIntent());
		assertTrue(welcome instanceof WelcomeAcitivity_);
		Activity reached = host.follow(welcome, Duration.ofSeconds(4));
		assertTrue(reached instanceof LoginAndRegActivity_);
		assertTrue(welcome.isFinishing());
	}

	@Test
	public void savedLoginGoesStraightToTheMainScreen() throws Exception {
		AppHost host = new AppHost();
		saveLogin("13800000000", "123456");

		Activity welcome = host.launch(host.launcherIntent());
		host.idle(Duration.ZERO);
		Activity reached = host.follow(welcome, Duration.ZERO);
		assertTrue(reached instanceof MainActivity);
		assertTrue(welcome.isFinishing());
	}
}
