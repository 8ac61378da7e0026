/*
 * Drives the online customer service activity under Robolectric and checks what ends up in its
 * message list. One instance sends a screenshot file and then typed text. A fresh instance opened
 * with the same config must list both messages, with the photo first.
 */
package com.belralio.mechatlibrary.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.belralio.mechatlibrary.MCOnlineConfig;
import com.belralio.mechatlibrary.bean.MCMessage;
import com.example.zenvemex.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Online customer service opens on the service group, sends the shared screenshot, then what is typed. */
@RunWith(RobolectricTestRunner.class)
public class CustomConversationActivityTest {

	/**
	 * setup runs the activity through its creation lifecycle; idling the main looper afterwards
	 * runs any work it posted while starting.
	 */
	private static CustomConversationActivity open(Intent intent) {
		CustomConversationActivity activity = Robolectric.buildActivity(CustomConversationActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	@Test
	public void sendsTheScreenshotAndText() throws Exception {
		File shot = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shot.png");
		Files.write(shot.toPath(), new byte[] { 1, 2, 3 });
		MCOnlineConfig config = new MCOnlineConfig();
		config.setSpecifyGroup("1");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomConversationActivity.class)
				.putExtra("onlineConfig", config);

		CustomConversationActivity service = open(new Intent(intent).putExtra(CustomConversationActivity.FLAG_SENDIMAGE, true)
				.putExtra(CustomConversationActivity.FLAG_DATA_ATTACH, shot.getPath()));
		// Advances the main looper clock by 600 ms so that work posted with a delay during the
		// image send runs before the text is typed.
		ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
		((EditText) service.findViewById(R.id.mc_input_et)).setText("请问怎么绑定会员卡");
		service.findViewById(R.id.mc_voice_or_send_btn).performClick();

		// A second instance, opened without the image flags, must still list both messages, so
		// they outlive the first activity.
		ListView list = (ListView) open(intent).findViewById(R.id.list);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(MCMessage.TYPE_PHOTO, ((MCMessage) list.getAdapter().getItem(0)).getContentType());
		assertEquals("请问怎么绑定会员卡", ((MCMessage) list.getAdapter().getItem(1)).getContent());
	}
}
