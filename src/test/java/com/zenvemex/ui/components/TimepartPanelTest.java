/*
 * Checks TimepartPanel with six slots given out of date order, one of them booked. The panel must
 * sort them by date into rows of four and pad the last row with invisible cells. It must disable
 * the booked cell and pass a click on an open cell's content view to the panel listener.
 */
package com.zenvemex.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bm.data.entity.DoctorTimepart;
import com.bm.data.entity.GroupedTimeparts;
import com.example.zenvemex.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The doctor's bookable time slots as DoctorDetailActivity hands them over. */
@RunWith(RobolectricTestRunner.class)
public class TimepartPanelTest {

	/**
	 * Builds a slot whose id equals its date, so the ids read back from cell tags show the order.
	 * Every slot shares the same time-part value, and isbuy "1" marks it as booked.
	 */
	private static DoctorTimepart slot(String id, String date, String isbuy) {
		DoctorTimepart t = new DoctorTimepart();
		t.setId(id);
		t.setDate(date);
		t.setDoctortimepart("1400000000");
		t.setIsbuy(isbuy);
		return t;
	}

	@Test
	public void slotsFillRowsOfFourInDateOrderAndBookedOnesAreDisabled() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		TimepartPanel panel = new TimepartPanel(activity);
		List<DoctorTimepart> slots = new ArrayList<DoctorTimepart>();
		for (String day : new String[] { "2015-06-05", "2015-06-01", "2015-06-04", "2015-06-02", "2015-06-06", "2015-06-03" }) {
			// Only the date ending in "2", the second day, gets isbuy "1".
			slots.add(slot(day, day, day.endsWith("2") ? "1" : "0"));
		}
		GroupedTimeparts group = new GroupedTimeparts();
		group.timeParts = slots;
		final List<View> clicked = new ArrayList<View>();
		panel.setOnPanelItemClickListener(v -> clicked.add(v));
		panel.setGroupedTimeparts(group);

		ViewGroup rows = (ViewGroup) panel.findViewById(R.id.timepart_container);
		// Six slots in rows of four make two rows.
		assertEquals(2, rows.getChildCount());
		ViewGroup first = (ViewGroup) rows.getChildAt(0).findViewById(R.id.container);
		ViewGroup second = (ViewGroup) rows.getChildAt(1).findViewById(R.id.container);
		assertEquals(4, first.getChildCount());
		assertEquals(4, second.getChildCount());
		// The second row holds the last two slots in cells 0 and 1; cells 2 and 3 are INVISIBLE
		// fillers that keep the columns aligned.
		assertEquals(View.INVISIBLE, second.getChildAt(2).getVisibility());
		assertEquals(View.INVISIBLE, second.getChildAt(3).getVisibility());

		// After sorting, the first row's first two cells are the first and second days.
		View day1 = first.getChildAt(0).findViewById(R.id.content);
		View day2 = first.getChildAt(1).findViewById(R.id.content);
		assertEquals("2015-06-01", ((DoctorTimepart) day1.getTag()).getId());
		assertEquals("2015-06-06", ((DoctorTimepart) second.getChildAt(1).findViewById(R.id.content).getTag()).getId());
		// The second day's cell is disabled because its slot was marked booked.
		assertFalse(day2.isEnabled());
		assertTrue(day1.isEnabled());

		day1.performClick();
		assertEquals(1, clicked.size());
		// The listener receives the content view itself, whose tag carries the slot.
		assertSame(day1, clicked.get(0));
	}
}
