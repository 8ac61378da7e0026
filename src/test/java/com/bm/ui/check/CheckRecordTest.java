/*
 * Exercises the prenatal check records. The test reads the record list until its first CheckItem
 * appears and recomputes that check's date from the user's due date. On the check's detail screen
 * it picks one item through the wheel popup and adds one PNG image written to the cache directory.
 * After saving, it reopens the detail with the same intent and reloads the list, so both the write
 * and the read back are covered.
 */
package com.bm.ui.check;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.bm.data.entity.CheckItem;
import com.bm.ui.bluetooth.HealthTestSupport;
import com.bm.ui.components.check.CheckEntityView;
import com.bm.util.TimeUtils;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CheckRecordTest {

	/**
	 * Scans every adapter position, skipping headers and any rows that are not CheckItem, and
	 * returns the first CheckItem, or null while the list has not loaded.
	 */
	private static CheckItem first(CheckRecordActivity_ records) {
		ListView list = records.refreshListView.getRefreshableView();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (list.getAdapter().getItem(i) instanceof CheckItem) {
				return (CheckItem) list.getAdapter().getItem(i);
			}
		}
		return null;
	}

	private static void choose(ListView column, int row) {
		// Builds the row's view and clicks it, passing the row number as both position and id, as
		// a tap on that row would.
		column.performItemClick(column.getAdapter().getView(row, null, column), row, row);
	}

	@Test
	public void aCheckGetsItemsAndAnImageThatAreReadBack() throws Exception {
		BMApplication app = HealthTestSupport.login();
		CheckRecordActivity_ records = Robolectric.buildActivity(CheckRecordActivity_.class).setup().get();
		HealthTestSupport.await(() -> first(records) != null);
		CheckItem check = first(records);
		assertEquals(12, check.week);
		long due = TimeUtils.parseDate(app.getCurrentUser().getChildbirthday()).getTime();
		// Week 12 lies 280 - 12 * 7 = 196 days before the due date. 196 days is 16,934,400,000 ms,
		// more than an int holds, so the 24L keeps the product in long arithmetic.
		assertEquals(TimeUtils.formatDate(new java.util.Date(due - (280 - 12 * 7) * 24L * 3600 * 1000)), check.getCheckTime());

		Intent open = new Intent(app, CheckDetailActivity_.class).putExtra(CheckDetailActivity.EXTRA_CHECK_ITEM, check);
		CheckDetailActivity_ detail = Robolectric.buildActivity(CheckDetailActivity_.class, open).setup().get();
		detail.inputButton.performClick();
		PopupWindow selector = shadowOf(app).getLatestPopupWindow();
		// Child 1 of the popup's content holds the wheel columns; the test picks row 0 of the
		// first column and row 1 of the second.
		ViewGroup columns = (ViewGroup) ((ViewGroup) selector.getContentView()).getChildAt(1);
		choose((ListView) columns.getChildAt(0), 0);
		choose((ListView) columns.getChildAt(1), 1);
		selector.getContentView().findViewById(R.id.wheel_check_ok).performClick();
		assertEquals("血压", ((CheckEntityView) detail.checkItemContainer.getChildAt(0)).getText().toString());

		File scan = new File(app.getCacheDir(), "report.png");
		try (FileOutputStream out = new FileOutputStream(scan)) {
			// An 8 by 8 bitmap is enough to give setLabel a real image file to load.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		detail.setLabel(scan.getPath());
		HealthTestSupport.await(() -> detail.imageContainer.getChildCount() == 1);
		detail.findViewById(R.id.baseheader_func).performClick();
		// The save completes asynchronously and is signalled here only by the toast.
		HealthTestSupport.await(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));

		// A new instance built from the same intent must load the saved item and image from
		// storage, since it shares no views with the first instance.
		CheckDetailActivity_ again = Robolectric.buildActivity(CheckDetailActivity_.class, open).setup().get();
		HealthTestSupport.await(() -> again.checkItemContainer.getChildCount() == 1 && again.imageContainer.getChildCount() == 1);
		CheckRecordActivity_ reread = Robolectric.buildActivity(CheckRecordActivity_.class).setup().get();
		HealthTestSupport.await(() -> first(reread) != null && first(reread).hasRecord());
		assertTrue(first(reread).getDate() != null);
	}
}
