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

/** The app from its launcher on a first start: the application set up, then the login screen. */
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
		assertTrue(welcome.isFinishing());
	}
}
