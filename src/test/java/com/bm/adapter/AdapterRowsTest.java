/*
 * Robolectric tests for list-row adapters and the image loader. Each adapter test fills the
 * adapter, builds a row with getView, and reads the row's text views by id. A recycled row is
 * passed back in as the convert view. The image test calls the background executor first to load a
 * file that is not there yet. It then creates the file and checks that a second request for the
 * same view and path loads it.
 */
package com.bm.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.data.entity.Doctor;
import com.bm.data.entity.FriendshipMessage;
import com.bm.ui.ScreenSupport;
import com.bm.ui.util.ImageLoader2;
import com.bm.util.TaskExecutor2;
import com.example.zenvemex.R;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AdapterRowsTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Reads a TextView in the row by id, so each assertion compares plain strings.
	 */
	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void doctorRowShowsTheDoctor() {
		Doctor doctor = new Doctor();
		doctor.doctorname = "王丽";
		doctor.technical = "主任医师";
		doctor.hospitalname = "北京妇产医院";
		doctor.deptname = "产科";
		doctor.goodAt = "高危妊娠";
		DoctorAdapter2 adapter = new DoctorAdapter2(context);
		// A blank doctor fills position 0, so the row under test sits at position 1 and the
		// adapter must bind by position.
		adapter.setItems(Arrays.asList(new Doctor(), doctor));

		View row = adapter.getView(1, null, new FrameLayout(context));
		assertEquals("王丽", text(row, R.id.contact_name));
		assertEquals("主任医师", text(row, R.id.d_duty));
		assertEquals("北京妇产医院", text(row, R.id.hospital));
		assertEquals("产科", text(row, R.id.d_depart));
		// The adapter adds the "擅长：" label in front of the good-at text.
		assertEquals("擅长：高危妊娠", text(row, R.id.goodat));
		// The befriend button carries the row's doctor as its tag, which lets its click handler
		// know which doctor was chosen.
		assertEquals(doctor, row.findViewById(R.id.doctor_befriend).getTag());
	}

	@Test
	public void friendRequestsAnsweredHereShowTheAnswer() {
		FriendshipAdapter adapter = new FriendshipAdapter(context);
		FriendshipMessage agreed = new FriendshipMessage();
		// The two local answer types map to the agreed and refused labels checked below.
		agreed.type = "agreelocal";
		FriendshipMessage refused = new FriendshipMessage();
		refused.type = "disagreelocal";
		adapter.setItems(Arrays.asList(agreed, refused));

		View row = adapter.getView(0, null, new FrameLayout(context));
		assertEquals(context.getString(R.string.agreed), text(row, R.id.fs_agree));
		// Once a request is answered, the button shows the answer and can no longer be pressed.
		assertFalse(row.findViewById(R.id.fs_agree).isEnabled());
		assertEquals(context.getString(R.string.disagreed),
				text(adapter.getView(1, null, new FrameLayout(context)), R.id.fs_agree));
	}

	@Test
	public void aRecycledFriendRequestRowDropsTheEarlierMessage() {
		FriendshipAdapter adapter = new FriendshipAdapter(context);
		FriendshipMessage hello = new FriendshipMessage();
		hello.message = "你好";
		adapter.setItems(Arrays.asList(hello, new FriendshipMessage()));

		View row = adapter.getView(0, null, new FrameLayout(context));
		assertEquals("你好", text(row, R.id.newfmsg));
		// Row 0's view is passed back as the convert view for an item with no message, so the old
		// text must be cleared, not kept.
		assertEquals("", text(adapter.getView(1, row, new FrameLayout(context)), R.id.newfmsg));
	}

	@Test
	public void anImageThatFailedToLoadLoadsWhenAskedAgain() throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "late.png");
		ImageView bubble = new ImageView(context);
		// The executor is a private static field, read by reflection so the test can see when the
		// first load attempt has finished.
		Field executor = TaskExecutor2.class.getDeclaredField("executor");
		executor.setAccessible(true);
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) executor.get(null);
		// The count is noted before the first request, so a rise above it marks that request's
		// task as done.
		long finishedBefore = tasks.getCompletedTaskCount();
		ImageLoader2 loader = ImageLoader2.getInstance(context);
		loader.queueImage(ImageLoader2.ImageShape.ROUNDED10, false, false, bubble, file.getPath(), null, ImageLoader2.ImageLayer.FOREGROUND);
		ScreenSupport.await(() -> tasks.getCompletedTaskCount() > finishedBefore);
		// Runs whatever the finished task posted to the main thread before the file appears.
		ShadowLooper.idleMainLooper();

		// The image is written only after the failed attempt, so the second request succeeds only
		// if the failure was not remembered.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		loader.queueImage(ImageLoader2.ImageShape.ROUNDED10, false, false, bubble, file.getPath(), null, ImageLoader2.ImageLayer.FOREGROUND);
		// Either a foreground drawable or a background bitmap counts as loaded.
		ScreenSupport.await(() -> bubble.getDrawable() instanceof BitmapDrawable || bubble.getBackground() instanceof BitmapDrawable);
	}
}
