package com.bm.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.example.zenvemex.R;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update check as the welcome screen starts it: the service asks the version server and
 * offers the update only when the server's versionCode is above the installed one (1).
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {

	/** The server stand-in has no version reply yet, so the test answers the check itself. */
	private HttpServer versionServer;
	private String serverVersion;

	@Before
	public void startVersionServer() throws Exception {
		versionServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		versionServer.createContext("/apk/version", ex -> {
			byte[] body = ("{\"success\":true,\"msg\":\"\",\"attributes\":{},\"obj\":[{\"vc\":\"" + serverVersion
					+ "\",\"vn\":\"1." + serverVersion + "\",\"url\":\"zenvemex.apk\",\"descr\":\"修复问题\",\"_type\":\"1\"}]}")
					.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		versionServer.start();
	}

	@After
	public void stopVersionServer() {
		versionServer.stop(0);
	}

	private UpdateService checkAgainst(String version) throws Exception {
		serverVersion = version;
		UpdateService service = Robolectric.buildService(UpdateService.class).create().get();
		service.versionManager.setServerUrl("http://127.0.0.1:" + versionServer.getAddress().getPort() + "/apk/version");
		service.checkUpdate();
		for (int i = 0; i < 100 && service.checking && service.updateDialog == null; i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return service;
	}

	@Test
	public void offersTheUpdateWhenTheServerHasAHigherVersionCode() throws Exception {
		UpdateService service = checkAgainst("2");

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("1.2", ((TextView) dialog.findViewById(R.id.update_vername)).getText().toString());
		assertTrue(service.checking);
	}

	@Test
	public void noOfferWhenTheServerVersionIsNotHigher() throws Exception {
		UpdateService service = checkAgainst("1");

		assertNull(service.updateDialog);
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(service.checking);
	}
}
