/*
 * Checks ExpandableItem: its child rows start hidden, each click on the group header toggles them
 * between VISIBLE and GONE, and setTitle with a resource id fills the group title. A click on a
 * child row reaches the item listener, whose second argument is the clicked row.
 */
package com.zenvemex.ui.components;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExpandableItemTest {

	@Test
	public void headerClickTogglesChildrenAndRowsReportToListener() {
		// Built with the application context alone; no activity is needed for these checks.
		ExpandableItem item = new ExpandableItem(RuntimeEnvironment.getApplication());
		View children = item.findViewById(R.id.expandbale_child_container);
		assertEquals(View.GONE, children.getVisibility());

		item.setTitle(R.string.baby_plan);
		assertEquals(item.getResources().getString(R.string.baby_plan),
				((TextView) item.findViewById(R.id.expandable_group_title)).getText().toString());

		// Two clicks on the same header toggle the children open and back to hidden.
		item.findViewById(R.id.expandable_group_container).performClick();
		assertEquals(View.VISIBLE, children.getVisibility());
		item.findViewById(R.id.expandable_group_container).performClick();
		assertEquals(View.GONE, children.getVisibility());

		final View[] clicked = new View[1];
		// Only the second argument is recorded; it is the row that was clicked.
		item.setOnExpandableItemClickListener((v1, v2) -> clicked[0] = v2);
		item.findViewById(R.id.expandable_item_plan).performClick();
		assertEquals(ExpandableItem.ITEM_PLAN_ID, clicked[0].getId());
	}
}
