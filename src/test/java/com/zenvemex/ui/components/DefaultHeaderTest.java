/*
 * Checks DefaultHeader as the base screens get it: inflated from layout_act_base into a plain
 * Activity, with back and function listeners that append to a shared list. The tests cover the
 * title falling back to a resource string, each button reaching its own listener, and the function
 * button being swapped for a progress bar while processing. They also cover the visibility
 * listener being told when the header is hidden.
 */
package com.zenvemex.ui.components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.example.zenvemex.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The header as the base screens get it: from layout_act_base, set up the way the screens do. */
@RunWith(RobolectricTestRunner.class)
public class DefaultHeaderTest {

	private DefaultHeader header;
	/**
	 * Records clicks in order. JUnit makes a new instance per test, so each test starts with an
	 * empty list.
	 */
	private final List<String> clicks = new ArrayList<String>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.layout_act_base);
		header = (DefaultHeader) activity.findViewById(R.id.header);
		// The setter names are spelled as the header declares them.
		header.setBackOnClickLinstener(v -> clicks.add("back"));
		header.setRightBtnOnClicklistener(v -> clicks.add("func"));
	}

	@Test
	public void titleAndEachButtonReachItsOwnListener() {
		header.setHeaderTitle(R.string.back);
		header.setHeaderTitle((String) null);
		// A null string set after a resource title leaves the resource title in place.
		assertEquals("返回", header.getHeaderTitle());

		header.getBackButton().performClick();
		header.getFuncButton().performClick();
		assertEquals("[back, func]", clicks.toString());
		assertEquals(DefaultHeader.BACK_BUTTON_ID, header.getBackButton().getId());
	}

	@Test
	public void processingSwapsTheFunctionButtonForAProgressBarAndBack() {
		// The reference is taken before processing starts, since the button is removed from the
		// header while processing.
		View func = header.getFuncButton();
		header.setProcessing(true);
		assertTrue(header.isProcessing());
		// A null parent means the function button has been detached from the bar.
		assertNull(func.getParent());
		boolean progressShown = false;
		// Any ProgressBar among the top bar's children counts as the progress indicator being
		// shown.
		ViewGroup bar = (ViewGroup) header.findViewById(R.id.relativelayout_top_item_id);
		for (int i = 0; i < bar.getChildCount(); i++) {
			progressShown |= bar.getChildAt(i) instanceof ProgressBar;
		}
		assertTrue(progressShown);

		header.setProcessing(false);
		assertFalse(header.isProcessing());
		// The same button instance goes back into the same bar, and its click listener still works
		// after being detached.
		assertSame(bar, func.getParent());
		func.performClick();
		assertEquals("[func]", clicks.toString());
	}

	@Test
	public void hidingTheHeaderTellsTheVisibilityListener() {
		// A one-element array lets the lambda write the value. The -1 start cannot be mistaken for
		// VISIBLE, INVISIBLE or GONE.
		final int[] seen = { -1 };
		header.setOnVisibilityChangedListener(v -> seen[0] = v);
		header.setVisibility(View.GONE);
		assertEquals(View.GONE, seen[0]);
	}
}
