/*
 * Edits a profile on the user info screen and checks each change on the server. The account is
 * registered with old values and signed in; name, height, weight and birthday are entered through
 * dialogs, the area is picked on a separate screen whose result is handed back, and the save is
 * read back through getAccountInfo and FriendParser. The avatar is then picked from the gallery,
 * cropped and uploaded, and the children row opens the child list.
 */
package com.bm.ui.setting;

import static com.bm.ui.ScreenSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.bm.data.entity.UserInfo;
import com.bm.data.typetoken.FriendParser;
import com.bm.remote.RemoteDataManager;
import com.bm.ui.ScreenSupport;
import com.bm.ui.baby.ChildListActivity_;
import com.example.zenvemex.R;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

	private static final String PHONE = "13955550004";

	@BeforeClass
	public static void startServer() throws Exception {
		ScreenSupport.startServer();
	}

	/**
	 * Name dialogs hold inputnick and numeric dialogs hold wieghtinput, so the helper fills
	 * whichever field the opened dialog has.
	 */
	private static void enter(View row, String text) {
		row.performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		EditText input = (EditText) dialog.findViewById(R.id.inputnick);
		((EditText) (input != null ? input : dialog.findViewById(R.id.wieghtinput))).setText(text);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * month is zero-based, as DatePickerDialog takes it.
	 */
	private static void pickDate(View row, int year, int month, int day) {
		row.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Reads the profile from the server rather than the local copy, so the assertions prove the
	 * save reached it; the first parsed entry is the account.
	 */
	private static UserInfo readBack(String uid) {
		return new FriendParser().parse(RemoteDataManager.getInstance(ScreenSupport.app()).getAccountInfo(uid)).getData().get(0);
	}

	@Test
	public void editedProfileIsSavedToTheServer() throws Exception {
		RemoteDataManager.getInstance(ScreenSupport.app()).registerAccount(PHONE,
				Arrays.asList(new BasicNameValuePair("u_mobile", PHONE), new BasicNameValuePair("u_password", "pw1234")),
				Arrays.asList(new BasicNameValuePair("u_realname", "旧名字"), new BasicNameValuePair("u_address", "上海市-上海市-徐汇区"),
						new BasicNameValuePair("u_hight", "160"), new BasicNameValuePair("u_weight", "50"),
						new BasicNameValuePair("baby_birthday", "2027-01-01"), new BasicNameValuePair("u_level", "0")));
		String uid = ScreenSupport.signIn(PHONE, "pw1234").getId();
		UserInfoAcvitity_ profile = Robolectric.buildActivity(UserInfoAcvitity_.class).setup().get();
		assertEquals("旧名字", profile.nickTextView.getText().toString());
		// Save stays disabled until a field is edited.
		assertFalse(profile.saveButton.isEnabled());

		enter(profile.nickLayout, "新名字");
		enter(profile.heightLayout, "168");
		enter(profile.earlyDeliveryLayout, "56.5");
		// Month 4 is May, so the server later holds 1992-05-20; the value entered through
		// earlyDeliveryLayout above comes back as the weight 56.5.
		pickDate(profile.birthdayLayout, 1992, 4, 20);
		assertTrue(profile.saveButton.isEnabled());

		// area, picked from assets/area.json
		profile.areaLayout.performClick();
		Intent toArea = shadowOf(profile).getNextStartedActivity();
		AreaChooseActivity_ area = Robolectric.buildActivity(AreaChooseActivity_.class, toArea).setup().get();
		// The area screen opens on the county from the registered address.
		assertEquals("徐汇区", ((com.bm.data.entity.CityEntity) area.countySpinner.getSelectedItem()).getName());
		ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS);
		// Each selection is followed by idling so the dependent spinners refill before the next
		// choice; the first province and first county give the displayed area.
		area.provinceSpinner.setSelection(0);
		ShadowLooper.idleMainLooper();
		area.countySpinner.setSelection(0);
		ShadowLooper.idleMainLooper();
		assertEquals("北京市-北京市-东城区", area.displayText.getText().toString());
		area.header.getFuncButton().performClick();
		await(area::isFinishing);
		// Robolectric does not pass results between separately built activities, so the area
		// screen's result Intent is delivered to the profile by hand.
		shadowOf(profile).receiveResult(toArea, Activity.RESULT_OK, shadowOf(area).getResultIntent());
		assertEquals("北京市-北京市-东城区", profile.areaTextView.getText().toString());

		profile.saveButton.performClick();
		// Saving disables the button again when it completes, so the test waits for that before
		// reading the server.
		await(() -> !profile.saveButton.isEnabled());
		UserInfo saved = readBack(uid);
		assertEquals("新名字", saved.getUsername());
		assertEquals("168", saved.getHeight());
		assertEquals("56.5", saved.getWeight());
		assertEquals("1992-05-20", saved.getUserbirthday());
		assertEquals("北京市-北京市-东城区", saved.getAddress());
		assertEquals("新名字", ScreenSupport.app().getCurrentUser().getUsername());

		// avatar: picked from the gallery, cropped, uploaded
		profile.userLogoView.performClick();
		// Item 1 of the avatar dialog picks from the gallery; feeding back an image Uri then makes
		// the profile request a crop.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop result carries the bitmap as the "data" extra, which the profile then uploads.
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888)));
		// The upload finishes later, so both the server copy and the in-memory userInfo are polled
		// for a non-empty avatar.
		await(() -> !readBack(uid).getAvatar().isEmpty());
		await(() -> profile.userInfo.getAvatar() != null && !profile.userInfo.getAvatar().isEmpty());

		profile.childrenLayout.performClick();
		assertEquals(ChildListActivity_.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
	}
}
