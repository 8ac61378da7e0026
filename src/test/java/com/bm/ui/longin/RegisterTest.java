/*
 * Walks the three-step registration against the test server: phone, SMS code, password and
 * protocol; then name, height, weight and due date; then a card number, ending on the main screen
 * with the new profile as the current user. Each step's started Intent builds the next activity so
 * its extras carry forward. BabyCareServer exposes the last SMS code sent to a number, which the
 * test reads in place of a phone.
 */
package com.bm.ui.longin;

import static com.bm.ui.ScreenSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import babycare.server.BabyCareServer;

import com.bm.ui.ScreenSupport;
import com.example.zenvemex.R;
import com.obbedex.ui.main.MainActivity;

import java.util.Calendar;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private static final String PHONE = "13955550001";

	@BeforeClass
	public static void startServer() throws Exception {
		ScreenSupport.startServer();
	}

	/**
	 * Polls until the activity has started another and returns that Intent; getNextStartedActivity
	 * removes it from the queue, so it is captured in the array on the call that finds it.
	 */
	private static Intent awaitStarted(android.app.Activity from) throws InterruptedException {
		Intent[] started = new Intent[1];
		await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
		return started[0];
	}

	/** Opens a profile dialog by its row and confirms it with the given text. */
	private static void enter(View row, int inputId, String text) {
		row.performClick();
		// The latest dialog is the one the row click just opened; height and weight dialogs share
		// the wieghtinput id, name uses inputnick.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(inputId)).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets work posted by the confirm handler update the row before the next dialog
		// opens.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void registerInThreeStepsAndLogIn() throws Exception {
		ScreenSupport.bindCommunicationService();

		// step 1: phone, code sent by SMS, password, protocol
		RegFirstActivity_ first = Robolectric.buildActivity(RegFirstActivity_.class).setup().get();
		first.phoneInput.setText(PHONE);
		first.smsButton.performClick();
		await(() -> BabyCareServer.lastSmsCode(PHONE) != null);
		first.passwordInput.setText("pw1234");
		first.protocolCheckBox.setChecked(true);
		// Chooses a code that always differs from the one sent, so the first commit fails with the
		// wrong-code toast whatever the server generated.
		first.codeInput.setText("000000".equals(BabyCareServer.lastSmsCode(PHONE)) ? "111111" : "000000");
		first.commitButton.performClick();
		await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		first.codeInput.setText(BabyCareServer.lastSmsCode(PHONE));
		first.commitButton.performClick();
		Intent toSecond = awaitStarted(first);
		assertEquals(RegSecondActivity_.class.getName(), toSecond.getComponent().getClassName());

		// step 2: name, due date, height, weight; registers the account
		RegSecondActivity_ second = Robolectric.buildActivity(RegSecondActivity_.class, toSecond).setup().get();
		enter(second.realnameContainer, R.id.inputnick, "新妈妈");
		enter(second.heightContainer, R.id.wieghtinput, "165");
		enter(second.weightContainer, R.id.wieghtinput, "55");
		second.childbirthdayContainer.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		Calendar due = Calendar.getInstance();
		// The due date is set 100 days after today, so it lies in the future on any run date.
		due.add(Calendar.DAY_OF_MONTH, 100);
		// Calendar.MONTH is zero-based, as DatePickerDialog expects, so no adjustment is needed.
		picker.updateDate(due.get(Calendar.YEAR), due.get(Calendar.MONTH), due.get(Calendar.DAY_OF_MONTH));
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		second.startButton.performClick();
		Intent toThird = awaitStarted(second);
		assertEquals(RegThirdActivity_.class.getName(), toThird.getComponent().getClassName());

		// step 3: bind a card, then logged in on the main screen
		RegThirdActivity_ third = Robolectric.buildActivity(RegThirdActivity_.class, toThird).setup().get();
		third.cardNoInput.setText("10000000000002");
		third.finishButton.performClick();
		Intent toMain = awaitStarted(third);
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		// Name and height come from step 2's dialogs, proving they reached the current user after
		// registration.
		assertEquals("新妈妈", ScreenSupport.app().getCurrentUser().getUsername());
		assertEquals("165", ScreenSupport.app().getCurrentUser().getHeight());
	}
}
