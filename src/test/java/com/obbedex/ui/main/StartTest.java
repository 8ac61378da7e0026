/*
 * Runs the first start of the app from the launcher with no saved login. It checks that the
 * application class and its services are set up. It then checks that the welcome screen hands over
 * to the login screen after the splash wait, and that a login through the form reaches
 * MainActivity. Finally it stops the IM service to end the session's connection, launches again,
 * and expects MainActivity directly because the login is now saved.
 */
package com.obbedex.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.bm.service.CommunicationService;
import com.bm.ui.longin.LoginAndRegActivity_;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication_;
import com.zenvemex.ui.components.EditTextPlus;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.AppHost;

/**
 * The app from its launcher on a first start: the application set up, then the login screen and its
 * words; after a login through its form, the next start opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void firstStartShowsLoginAfterTheSplashAndTheStartAfterALoginShowsTheMainScreen() throws Exception {
		AppHost host = new AppHost();
		assertTrue(RuntimeEnvironment.getApplication() instanceof BMApplication_);
		// The expected list is compared by equals, so the order matters. Adding, removing or
		// reordering any service name fails the check.
		assertEquals(Arrays.asList("com.bm.service.UpdateService", "com.bm.service.NotificationService",
				"com.bm.service.MessageService_", "com.bm.service.CommunicationService", "com.bm.service.ContactSyncService_",
				"com.bm.service.HeartBeatService_", "com.bm.service.PlugUpdateService_", "com.bm.offline.OfflineTaskService"),
				host.serviceNames());

		Activity welcome = host.launch(host.launcherIntent());
		assertTrue(welcome instanceof WelcomeAcitivity_);
		// The four-second wait covers the splash; StartTest is the only place that needs it, as
		// later starts follow with zero.
		Activity reached = host.follow(welcome, Duration.ofSeconds(4));
		assertTrue(reached instanceof LoginAndRegActivity_);
		// Phone, password, the login button, then the register and forgot-password links.
		assertEquals(Arrays.asList("请输入手机号", "请输入密码", "登录", "注册", "找回密码"),
				AppHost.texts(reached.getWindow().getDecorView()).subList(0, 5));
		// The welcome screen must finish itself on handing over, so Back cannot return to it.
		assertTrue(welcome.isFinishing());

		((EditTextPlus) reached.findViewById(R.id.etUsername)).setText("13800000000");
		((EditTextPlus) reached.findViewById(R.id.etPassword)).setText("123456");
		reached.findViewById(R.id.login_loginBt).performClick();
		// The login request completes asynchronously, so the test polls until a next activity has
		// been recorded before following it.
		assertTrue(host.waitFor(() -> shadowOf(reached).peekNextStartedActivity() != null));
		assertTrue(host.follow(reached, Duration.ZERO) instanceof MainActivity);

		// the process ends, with it the IM connection; the launcher starts the app again
		host.service(CommunicationService.class).stop();
		host.idle(Duration.ZERO);
		// This second launch builds a fresh launcher intent; reaching MainActivity depends on the
		// login saved by the form above.
		assertTrue(host.follow(host.launch(host.launcherIntent()), Duration.ZERO) instanceof MainActivity);
	}
}
