/*
 * Starts UpdateService against a release published on the local BabyCareServer and checks both
 * outcomes of its version check. checkAgainst publishes the given versionCode, creates the service
 * and calls checkUpdate. It then polls until checking turns false or a dialog is set. The tests
 * read the service's checking flag and its updateDialog field directly.
 */
package com.bm.service;

import babycare.server.BabyCareServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.example.zenvemex.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update check as the welcome screen starts it: the service asks the version server and
 * offers the update only when the server's versionCode is above the installed one (1); confirming
 * it downloads the release's package and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

	private UpdateService checkAgainst(String version) throws Exception {
		BabyCareServer.ensureStarted();
		// The version name is 1. plus the code, so code 2 shows as 1.2 in the dialog.
		BabyCareServer.publishRelease(version, "1." + version, "zenvemex.apk", "修复问题");
		UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
		service.checkUpdate();
		// This loop runs at most 100 rounds of 50 ms, idling the main looper each time, so about
		// five seconds. It leaves early once the check is over or has shown its dialog.
		for (int i = 0; i < 100 && service.checking && service.updateDialog == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return service;
	}

	@Test
	public void offersTheUpdateWhenTheServerHasAHigherVersionCodeAndInstallsItOnConfirm() throws Exception {
		UpdateService service = checkAgainst("2");

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("1.2", ((TextView) dialog.findViewById(R.id.update_vername)).getText().toString());
		// While the offer is showing, checking stays true; it drops only after the install has
		// been started.
		assertTrue(service.checking);

		dialog.findViewById(R.id.update_update).performClick();
		Intent install = null;
		// This uses the same polling as the check, stopping at the first started activity.
		for (int i = 0; i < 100 && (install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// The install intent carries the package MIME type and points at the downloaded file in a
		// download directory.
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertTrue(install.getData().getPath().endsWith("/download/zenvemex.apk"));
		assertFalse(service.checking);
	}

	@Test
	public void noOfferWhenTheServerVersionIsNotHigher() throws Exception {
		UpdateService service = checkAgainst("1");

		assertNull(service.updateDialog);
		assertNull(ShadowDialog.getLatestDialog());
		// With an equal version, the check ends with no dialog and the flag cleared.
		assertFalse(service.checking);
	}
}
