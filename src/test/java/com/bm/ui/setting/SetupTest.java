/*
 * Covers the settings screens against the test server. The first test clears the cache and checks
 * a saved recent contact is gone, follows the about page to the introduction, protocol and version
 * screens, and logs out to the login screen with auto-login switched off. The second publishes a
 * release and checks the update dialog and that the upgrade button is disabled while the check
 * runs. The third toggles switches, rebuilds each activity and reads the saved states back.
 */
package com.bm.ui.setting;

import babycare.server.BabyCareServer;

import static com.bm.ui.ScreenSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.bm.data.LocalDataManager;
import com.bm.ui.ScreenSupport;
import com.bm.ui.longin.LoginAndRegActivity_;
import com.bm.util.Util;
import com.example.zenvemex.R;


import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class SetupTest {

	@BeforeClass
	public static void startServer() throws Exception {
		ScreenSupport.startServer();
	}

	/**
	 * Idles the main looper first so clicks that start activities through posted work have done
	 * so, then takes the next started Intent.
	 */
	private static Intent started(Activity from) {
		ShadowLooper.idleMainLooper();
		return shadowOf(from).getNextStartedActivity();
	}

	/**
	 * Confirms whichever alert dialog opened last and runs any work its positive button posted.
	 */
	private static void confirmLatestDialog() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void clearCacheAboutPagesAndLogout() throws Exception {
		ScreenSupport.signIn("13800000000", "123456");
		ScreenSupport.bindCommunicationService();
		Util.enableAutoLogin(ScreenSupport.app());
		LocalDataManager data = LocalDataManager.getInstance(ScreenSupport.app());
		// A saved recent contact gives the cache clear something to remove, so the later isEmpty
		// check is meaningful.
		data.saveRecentContact("13800000000", "d1001", "王医生", "head.png");
		SetupActivity_ setup = Robolectric.buildActivity(SetupActivity_.class).setup().get();

		setup.clearCacheContainer.performClick();
		confirmLatestDialog();
		assertEquals("清理成功", ShadowToast.getTextOfLatestToast());
		assertTrue(data.getRecentContacts("13800000000").isEmpty());

		setup.aboutContainer.performClick();
		// Each sub-page is built from the Intent the previous tap started, following the real
		// navigation.
		AboutAllActivity_ about = Robolectric.buildActivity(AboutAllActivity_.class, started(setup)).setup().get();
		about.introductionView.performClick();
		IntroductionActivity_ intro = Robolectric.buildActivity(IntroductionActivity_.class, started(about)).setup().get();
		// These pages load HTML through loadDataWithBaseURL, so their text is read from the
		// shadow's last such call rather than a URL.
		assertTrue(shadowOf(intro.contentView).getLastLoadDataWithBaseURL().data.contains("宝宝计划"));
		about.protocolView.performClick();
		ProtocolActivity_ protocol = Robolectric.buildActivity(ProtocolActivity_.class, started(about)).setup().get();
		assertTrue(shadowOf(protocol.contentView).getLastLoadDataWithBaseURL().data.contains("服务协议"));
		about.checkVersionView.performClick();
		// The version page is only checked as the started target; it is launched separately in the
		// next test.
		assertEquals(AboutActivity_.class.getName(), started(about).getComponent().getClassName());

		setup.exitButton.performClick();
		confirmLatestDialog();
		assertEquals(LoginAndRegActivity_.class.getName(), started(setup).getComponent().getClassName());
		assertTrue(setup.isFinishing());
		// Logging out must turn off the auto-login enabled at the start of the test.
		assertFalse(Util.isAutoLogin(ScreenSupport.app()));
	}

	@Test
	public void versionCheckOffersANewerVersion() throws Exception {
		// Publishes release 1.2 on the test server so the version check has a release to offer.
		BabyCareServer.publishRelease("2", "1.2", "zenvemex.apk", "修复问题");
		AboutActivity_ about = Robolectric.buildActivity(AboutActivity_.class).setup().get();
		about.upgradeButton.performClick();
		// The button is disabled as soon as the check starts, before the server answers.
		assertFalse(about.upgradeButton.isEnabled());
		// The latest dialog must both exist and contain update_vername, which tells the update
		// dialog apart from any other dialog.
		await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.update_vername) != null);
		Dialog update = ShadowDialog.getLatestDialog();
		assertEquals("1.2", ((TextView) update.findViewById(R.id.update_vername)).getText().toString());
		update.findViewById(R.id.update_cancel).performClick();
		// Cancelling the update dialog enables the button again.
		assertTrue(about.upgradeButton.isEnabled());
	}

	@Test
	public void switchesAreSavedAndReadBack() throws Exception {
		SetupFunctionActivity_ function = Robolectric.buildActivity(SetupFunctionActivity_.class).setup().get();
		// Starts checked; rebuilding the activity after the click shows the change was saved, not
		// just held in the view.
		assertTrue(function.babyplanCheckBox.isChecked());
		function.babyplanCheckBox.performClick();
		function = Robolectric.buildActivity(SetupFunctionActivity_.class).setup().get();
		assertFalse(function.babyplanCheckBox.isChecked());
		assertEquals("关闭", function.statusText.getText().toString());

		SetupNotificationActivity_ notification = Robolectric.buildActivity(SetupNotificationActivity_.class).setup().get();
		notification.pushCheckBox.performClick();
		notification.notificationCheckBox.performClick();
		notification = Robolectric.buildActivity(SetupNotificationActivity_.class).setup().get();
		// After rebuilding, push reads unchecked and notification checked, while
		// newMessageCheckBox, never clicked, reads checked.
		assertFalse(notification.pushCheckBox.isChecked());
		assertTrue(notification.notificationCheckBox.isChecked());
		assertTrue(notification.newMessageCheckBox.isChecked());

		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		feedback.findViewById(R.id.baseheader_back).performClick();
		assertTrue(feedback.isFinishing());
	}
}
