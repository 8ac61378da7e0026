/*
 * Enters a heart rate by hand, then checks it is stored, listed, shown in detail and deleted. Each
 * input row opens a choice dialog and pick taps an item by index; the list, detail and delete
 * steps all read the records LocalDataManager keeps for the login phone.
 */
package com.bm.ui.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import com.bm.data.LocalDataManager;
import com.bm.data.entity.HeartRate;
import com.bm.ui.bluetooth.HealthTestSupport;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HeartInputHistoryTest {

	/**
	 * Clicks the row to open its choice dialog, then selects the item at the given index in the
	 * latest alert dialog.
	 */
	private static void pick(android.view.View row, int item) {
		row.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	@Test
	public void aRateEnteredByHandIsListedShownAndDeleted() throws Exception {
		BMApplication app = HealthTestSupport.login();
		HeartInputActivity_ input = Robolectric.buildActivity(HeartInputActivity_.class).setup().get();
		pick(input.timePartLayout, 0);
		pick(input.durationLayout, 9);
		// Index 100 - 80 = 20 is chosen as rate 100 on a list that starts at 80 in steps of one;
		// the detail screen later shows "100".
		pick(input.rateLayout, 100 - 80);
		// For this rate the result text must equal the activity's own slowResultText field.
		assertEquals(input.slowResultText, input.resultText.getText().toString());
		// The header function button saves the entry, after which exactly one record exists for
		// the phone.
		input.findViewById(R.id.baseheader_func).performClick();

		LocalDataManager store = LocalDataManager.getInstance(app);
		assertEquals(1, store.getHeartRates(HealthTestSupport.PHONE).size());

		HeartListActivity_ list = Robolectric.buildActivity(HeartListActivity_.class).setup().get();
		assertEquals(1, list.heartRateGrid.getAdapter().getCount());
		list.heartRateGrid.performItemClick(null, 0, 0);
		Intent detailIntent = shadowOf(list).getNextStartedActivity();
		assertEquals(HeartDetailActivity_.class.getName(), detailIntent.getComponent().getClassName());
		HeartDetailActivity_ detail = Robolectric.buildActivity(HeartDetailActivity_.class, detailIntent).setup().get();
		assertEquals("100", detail.rateText.getText().toString());

		// The long-click handler is called directly; confirming its dialog deletes, and idling the
		// main looper lets the deletion and adapter refresh run before the checks.
		list.onItemLongClick(list.heartRateGrid, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(store.getHeartRates(HealthTestSupport.PHONE).isEmpty());
		assertEquals(0, list.adapter.getCount());
	}
}
