/*
 * Shared setup for the account and health screen tests: starting the server, polling a condition
 * while draining the main looper, answering bindService for CommunicationService, and signing a
 * user in. signIn and app both work on the single Robolectric application. A user signed in here
 * is therefore the current user for every screen a test builds afterwards.
 */
package com.bm.ui;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import babycare.server.BabyCareServer;

import com.bm.data.entity.UserInfo;
import com.bm.data.typetoken.FriendParser;
import com.bm.remote.RemoteDataManager;
import com.bm.service.CommunicationService;
import com.zenvemex.app.BMApplication;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** What the account screens' tests share: the server stand-in, waiting, the bound service, a signed-in user. */
public final class ScreenSupport {

	private ScreenSupport() {
	}

	public static void startServer() throws Exception {
		BabyCareServer.ensureStarted();
	}

	/** Runs the main looper until the condition holds; background work goes on meanwhile. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		// Polls every 20 ms for up to 15 s. Idling the main looper each round lets callbacks
		// posted by background work run. A condition that is already true returns at once, without
		// idling.
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
	}

	public static BMApplication app() {
		return (BMApplication) RuntimeEnvironment.getApplication();
	}

	/** Answers bindService for the communication service the way the system would. */
	public static void bindCommunicationService() {
		CommunicationService service = Robolectric.setupService(CommunicationService.class);
		// The shadow looks this binder up when a screen calls bindService, so this must be in
		// place before any screen binds.
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), CommunicationService.class),
				service.onBind(new Intent()));
	}

	/** Logs in at the server and keeps the user and the saved account as the login screen does. */
	public static UserInfo signIn(String phone, String password) {
		String reply = RemoteDataManager.getInstance(app()).login(phone, password);
		// Takes the first user in the parsed reply, so a reply with no users makes get(0) throw.
		// commit writes the preferences synchronously, so screens built right after read the same
		// phone, password and id.
		UserInfo user = new FriendParser().parse(reply).getData().get(0);
		user.setPassword(password);
		app().getSharedPreferences("USERSHARE", Context.MODE_PRIVATE).edit()
				.putString("USERPHONE", phone).putString("USERPWD", password)
				.putString("U_ID", user.getId()).commit();
		app().setCurrentUser(user);
		return user;
	}
}
