/*
 * Opens the mall page for a relative path and checks that the WebView loads the mall base plus
 * that path with the user's session key added as the sessionkey query parameter. The activity
 * itself is registered as the androidApi JavaScript interface, returns the same key to the page,
 * and finishes when the page calls its back handler.
 */
package com.bm.ui.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.bm.data.entity.UserInfo;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;

/** The mall page, opened for a path with the user's session key, and its JS bridge. */
@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {

	@Test
	public void loadsThePathWithTheSessionKeyAndAnswersTheJsBridge() throws Exception {
		AppHost host = new AppHost();
		UserInfo user = host.saveLogin("13800000000", "123456");
		MallActivity mall = (MallActivity) host.launch(new Intent(BMApplication.getInstance(), MallActivity_.class)
				.putExtra(MallActivity.EXTRA_URL, "/Home/order.html"));

		WebView page = (WebView) mall.findViewById(R.id.webView);
		// For path /Home/order.html the loaded URL is the base, then the path, then ?sessionkey=
		// and the saved user's key, all from one saveLogin.
		assertEquals("http://mall.shop.example/Home/order.html?sessionkey=" + user.getSessionKey(), shadowOf(page).getLastLoadedUrl());
		MallActivity bridge = (MallActivity) shadowOf(page).getJavascriptInterface("androidApi");
		assertEquals(user.getSessionKey(), bridge.getSessionKey2());

		bridge.onJsBackPressed();
		// The JS back press takes effect only after pending main-looper work runs, so the looper
		// is idled before checking isFinishing.
		host.idle(Duration.ZERO);
		assertTrue(mall.isFinishing());
	}
}
