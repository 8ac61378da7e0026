/*
 * Checks the login screen's three outcomes against the test server: an empty account, a wrong
 * password, and the right password, which finishes the screen, starts the main screen and keeps
 * the password in the application. The server starts once per class and the communication service
 * is bound before the activity is built.
 */
package com.bm.ui.longin;

import static com.bm.ui.ScreenSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.bm.ui.ScreenSupport;
import com.obbedex.ui.main.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ScreenSupport.startServer();
	}

	@Test
	public void loginOpensTheMainScreen() throws Exception {
		ScreenSupport.bindCommunicationService();
		LoginAndRegActivity_ login = Robolectric.buildActivity(LoginAndRegActivity_.class).setup().get();

		login.loginButton.performClick();
		// No wait is needed here: the empty-account toast is already shown when the click returns.
		assertEquals("账号不能为空", ShadowToast.getTextOfLatestToast());

		login.phoneInput.setText("13800000000");
		login.passwordInput.setText("wrong");
		login.loginButton.performClick();
		// A wrong password needs a server round trip, so the test polls for the toast instead of
		// asserting at once.
		await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

		login.passwordInput.setText("123456");
		login.loginButton.performClick();
		await(login::isFinishing);
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertEquals("123456", ScreenSupport.app().getUserPwd());
	}
}
