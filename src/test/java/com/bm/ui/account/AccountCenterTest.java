/*
 * Drives the account center end to end against the server: it registers and signs in a fresh
 * account, then follows the center's rows into card binding, rebinding, password change and the
 * number page. Each child screen is built from the intent the center started. Later steps rely on
 * earlier ones: the rebind expects the first card to be bound already, and the password change
 * expects the password used at registration.
 */
package com.bm.ui.account;

import static com.bm.ui.ScreenSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.bm.remote.RemoteDataManager;
import com.bm.ui.ScreenSupport;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountCenterTest {

	private static final String PHONE = "13955550003";

	@BeforeClass
	public static void startServer() throws Exception {
		ScreenSupport.startServer();
	}

	/**
	 * The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
	 * removes each intent it returns, so successive calls yield successive starts and none is read
	 * twice.
	 */
	private static Intent awaitStarted(Activity from) throws InterruptedException {
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return started[0];
	}

	@Test
	public void bindCardChangePasswordAndShowNumber() throws Exception {
		// Registers the account at the server before signing in, passing the phone and password as
		// one field list and the real name as another.
		RemoteDataManager.getInstance(ScreenSupport.app()).registerAccount(PHONE,
				Arrays.asList(new BasicNameValuePair("u_mobile", PHONE), new BasicNameValuePair("u_password", "old123")),
				Arrays.asList(new BasicNameValuePair("u_realname", "账户妈妈")));
		ScreenSupport.signIn(PHONE, "old123");

		ActivityController<AccountCenterActivity_> controller = Robolectric.buildActivity(AccountCenterActivity_.class).setup();
		AccountCenterActivity_ center = controller.get();
		assertEquals(PHONE, center.mamiAccountText.getText().toString());
		// The row's click listener is attached only after the center has loaded, so the test waits
		// for it before reading the bind status.
		await(center.mamiCardRow::hasOnClickListeners);
		assertEquals("未绑定", center.bindStatusText.getText().toString());

		// bind a card
		center.mamiCardRow.performClick();
		Intent toBind = awaitStarted(center);
		BindCardActivity_ bind = Robolectric.buildActivity(BindCardActivity_.class, toBind).setup().get();
		// Thirteen digits: the screen rejects this with a toast and stays open. The next value has
		// fourteen digits and is accepted.
		bind.cardInput.setText("1000000000000");
		bind.header.getFuncButton().performClick();
		assertEquals("卡号错误，请输入14位有效卡号", ShadowToast.getTextOfLatestToast());
		bind.cardInput.setText("10000000000003");
		bind.header.getFuncButton().performClick();
		await(bind::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
		assertEquals("会员卡绑定成功", ShadowToast.getTextOfLatestToast());
		// Pausing and resuming the center makes it fetch the bind status again, which then changes
		// to the bound text.
		controller.pause().resume();
		await(() -> "已绑定".equals(center.bindStatusText.getText().toString()));

		// bind another card (the page as the other screens open it): asked first, then moved
		BindCardActivity_ rebind = Robolectric.buildActivity(BindCardActivity_.class).setup().get();
		// This screen is built without an intent. Before replacing the card already bound, it asks
		// in a dialog that names both numbers.
		rebind.cardInput.setText("10000000000001");
		rebind.header.getFuncButton().performClick();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "您已绑定卡号10000000000003，确定改为绑定卡号10000000000001吗？"
				.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		// The server's card list for the user must now hold only the new number.
		String cards = RemoteDataManager.getInstance(ScreenSupport.app()).searchCards(ScreenSupport.app().getCurrentUser().getId());
		assertTrue(cards, cards.contains("10000000000001") && !cards.contains("10000000000003"));

		// change password: the old one is checked
		center.modifyPwRow.performClick();
		ChangePwdActivity_ change = Robolectric.buildActivity(ChangePwdActivity_.class, awaitStarted(center)).setup().get();
		// A wrong original password is refused with a toast. The same form is then resubmitted
		// with the right one.
		change.originalPwdEdit.setText("wrong1");
		change.newPwdEdit.setText("new123");
		change.confirmPwdEdit.setText("new123");
		change.header.getFuncButton().performClick();
		await(() -> "原密码错误，密码修改失败".equals(ShadowToast.getTextOfLatestToast()));
		change.originalPwdEdit.setText("old123");
		change.header.getFuncButton().performClick();
		await(change::isFinishing);
		assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
		// The application now keeps the new password.
		assertEquals("new123", ScreenSupport.app().getUserPwd());

		// mami number
		center.mamiNoRow.performClick();
		MamiNoActivity_ mamiNo = Robolectric.buildActivity(MamiNoActivity_.class, awaitStarted(center)).setup().get();
		assertEquals(PHONE, mamiNo.telView.getText().toString());
	}
}
