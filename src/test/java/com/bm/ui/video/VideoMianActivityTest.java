/*
 * Signs in, opens the video screen and polls until its pager is filled from the server and the
 * shown list holds the VIP title. It then checks four tabs, that a free title starts a VIEW Intent
 * for a video/mp4 file, and that the negative button of the dialog shown for the VIP title opens
 * the VIP tip screen.
 */
package com.bm.ui.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.bm.data.entity.Video;
import com.bm.ui.chat.SignIn;
import com.example.zenvemex.R;
import com.zenvemex.ui.pay.VipTipAcitivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Pregnancy-class videos: tabs and pages from the server, a free video plays, a VIP one asks to upgrade. */
@RunWith(RobolectricTestRunner.class)
public class VideoMianActivityTest {

	/**
	 * Returns the adapter position of the Video with that title, or -1 if none; items that are not
	 * Video are skipped.
	 */
	private static int row(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			if (item instanceof Video && title.equals(((Video) item).getTitle())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void playsFreeVideosAndAsksForVip() throws Exception {
		SignIn.as("13800000000");

		VideoMianActivity_ videos = Robolectric.buildActivity(VideoMianActivity_.class).setup().get();
		ViewPager pager = (ViewPager) videos.findViewById(R.id.pager);
		ListView list = null;
		// Polls up to 100 times, 100 ms apart, about ten seconds; each pass idles the main looper
		// so posted results land, and the loop stops once the list exists and contains the VIP
		// title.
		for (int i = 0; i < 100 && (list == null || row(list, "抚触按摩") < 0); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(100);
			// The list is looked up only once the pager has an adapter; findViewById returns the
			// first android.R.id.list in the tree.
			list = pager.getAdapter() == null ? null : (ListView) videos.findViewById(android.R.id.list);
		}
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals("全部视频", pager.getAdapter().getPageTitle(0));

		// A null view and id 0 are enough to fire the item listener at the title's position.
		list.performItemClick(null, row(list, "孕期营养讲座"), 0);
		Intent play = Shadows.shadowOf(videos).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals("video/mp4", play.getType());
		assertTrue(play.getDataString().endsWith("Media/2026/v1.mp4"));

		list.performItemClick(null, row(list, "抚触按摩"), 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(VipTipAcitivity_.class.getName(), Shadows.shadowOf(videos).getNextStartedActivity().getComponent().getClassName());
	}
}
