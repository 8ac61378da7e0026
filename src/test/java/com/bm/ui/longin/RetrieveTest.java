/*
 * Resets a forgotten password with an SMS code, then logs in with the new one. The account is
 * registered directly through RemoteDataManager first, so the reset screen has a real number to
 * send to. A valid code with a different number is refused; the right number leads back to the
 * login screen carrying a forget_password flag, and the new password then opens the main screen.
 */
package com.bm.ui.longin;

import static com.bm.ui.ScreenSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import babycare.server.BabyCareServer;

import com.bm.remote.RemoteDataManager;
import com.bm.ui.ScreenSupport;
import com.obbedex.ui.main.MainActivity;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RetrieveTest {

	private static final String PHONE = "13955550002";

	@BeforeClass
	public static void startServer() throws Exception {
		ScreenSupport.startServer();
	}

	@Test
	public void newPasswordFromSmsCodeLogsIn() throws Exception {
		// Registers the account with the old password before any screen opens, so only the reset
		// can make the new password work.
		RemoteDataManager.getInstance(ScreenSupport.app()).registerAccount(PHONE,
				Arrays.asList(new BasicNameValuePair("u_mobile", PHONE), new BasicNameValuePair("u_password", "old123")),
				Arrays.asList(new BasicNameValuePair("u_realname", "忘记密码")));
		ScreenSupport.bindCommunicationService();

		RetrieveActivity_ retrieve = Robolectric.buildActivity(RetrieveActivity_.class).setup().get();
		retrieve.phoneInput.setText(PHONE);
		retrieve.sendButton.performClick();
		await(() -> BabyCareServer.lastSmsCode(PHONE) != null);
		retrieve.codeInput.setText(BabyCareServer.lastSmsCode(PHONE));
		retrieve.passwordInput.setText("new123");
		// The code counts only for the number it was sent to.
		retrieve.phoneInput.setText("13955550003");
		retrieve.commitButton.performClick();
		// Asserted right after the click with no wait, so the refusal for the changed number is
		// shown synchronously.
		assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
		retrieve.phoneInput.setText(PHONE);
		retrieve.commitButton.performClick();
		Intent[] started = new Intent[1];
		// Capturing into the array keeps the Intent, since getNextStartedActivity consumes it.
		await(() -> (started[0] = shadowOf(retrieve).getNextStartedActivity()) != null);
		// The toast is posted to the UI thread, and may come after the start.
		await(() -> "密码重置成功，请使用新密码登录".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(started[0].getBooleanExtra("forget_password", false));

		// Building login from the started Intent gives it the extras the reset screen set, which
		// is how the phone field comes prefilled.
		LoginAndRegActivity_ login = Robolectric.buildActivity(LoginAndRegActivity_.class, started[0]).setup().get();
		assertEquals(PHONE, login.phoneInput.getText().toString());
		login.passwordInput.setText("new123");
		login.loginButton.performClick();
		await(login::isFinishing);
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
