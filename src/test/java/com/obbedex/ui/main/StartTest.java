package com.obbedex.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bm.ui.longin.LoginAndRegActivity_;
import com.zenvemex.app.BMApplication_;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppHost;

/** The app from its launcher on a first start: the application set up, then the login screen and its words. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
		// Phone, password, the login button, then the register and forgot-password links.
		assertEquals(Arrays.asList("请输入手机号", "请输入密码", "登录", "注册", "找回密码"),
				AppHost.texts(reached.getWindow().getDecorView()).subList(0, 5));
		assertTrue(welcome.isFinishing());
	}
}
