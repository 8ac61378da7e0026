/*
 * Checks two ways the signed-in session changes behind the main screen. In the first, the
 * server-side profile is changed and a RefreshUserEvent is posted. The app must then log in again,
 * show the new name in the side menu, and move HeartBeatService.userId to the new session key. In
 * the second, the same account logs in to the IM relay from another device. The app must then drop
 * its IM connection, show a toast, start the login screen and finish the main screen.
 */
package com.zenvemex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;

import com.bm.data.entity.event.RefreshUserEvent;
import com.bm.remote.RemoteDataManager;
import com.bm.service.CommunicationService;
import com.bm.service.HeartBeatService;
import com.bm.ui.longin.LoginAndRegActivity_;

import de.greenrobot.event.EventBus;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import start.AppHost;

/** The silent re-login behind the main screen, and the way back to login when kicked off. */
@RunWith(RobolectricTestRunner.class)
public class UserRefreshTest {

	@Test
	public void refreshUserEventLogsInAgainAndShowsTheNewProfile() throws Exception {
		AppHost host = new AppHost();
		TabActivity main = (TabActivity) host.mainScreen("小周");
		BMApplication app = BMApplication.getInstance();
		// Captured before the refresh so it can be compared with what the heartbeat holds
		// afterwards.
		String savedSession = app.getCurrentUser().getSessionKey();
		Activity menu = main.getLocalActivityManager().getActivity("LEFT_CONTENT");
		// The side menu fills its user name asynchronously, so the starting name is awaited before
		// anything is changed.
		assertTrue(host.waitFor(() -> AppHost.texts(menu.getWindow().getDecorView()).contains("小周")));

		// Changes only the server's copy of the profile; nothing on the device changes until the
		// event is posted.
		RemoteDataManager.getInstance(app).updateAccountInfo(app.getCurrentUser().getId(),
				Arrays.<NameValuePair>asList(new BasicNameValuePair("u_realname", "周小雨")));
		EventBus.getDefault().post(new RefreshUserEvent());

		assertTrue(host.waitFor(() -> AppHost.texts(menu.getWindow().getDecorView()).contains("周小雨")));
		assertEquals("周小雨", app.getCurrentUser().getUsername());
		// HeartBeatService.userId holds a session key, so a new login must leave it different from
		// the saved key and equal to the current user's key.
		assertNotEquals(savedSession, HeartBeatService.userId);
		assertEquals(app.getCurrentUser().getSessionKey(), HeartBeatService.userId);
	}

	@Test
	public void loginOnAnotherDeviceGoesBackToLoginAndClosesTheMainScreen() throws Exception {
		AppHost host = new AppHost();
		Activity main = host.mainScreen("小吴");
		// Waits for the IM connection first, since the kick-off below acts on an open connection.
		assertTrue(host.waitFor(CommunicationService::isConnected));

		// the same account logs in to the IM relay from another device
		HttpURLConnection other = (HttpURLConnection) new URL("http://openrpc.babycare.example/im/fetch?account=a_"
				+ BMApplication.getInstance().getCurrentUser().getId() + "&device=other&after=0&login=1").openConnection();
		// A 200 only confirms the relay took the other device's login; the effects on this device
		// arrive asynchronously and are polled for below.
		assertEquals(200, other.getResponseCode());

		assertTrue(host.waitFor(main::isFinishing));
		assertFalse(CommunicationService.isConnected());
		assertEquals("账号在其他位置登陆，云服务器断开链接", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginAndRegActivity_.class.getName(),
				shadowOf(BMApplication.getInstance()).getNextStartedActivity().getComponent().getClassName());
		assertTrue(main.isFinishing());
	}
}
