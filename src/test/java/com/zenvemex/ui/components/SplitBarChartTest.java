/*
 * Draws SplitBarChart into a 500 by 600 bitmap and reads single pixels. Each row has a left and a
 * right column filled in the fore colour according to the progress, with the back colour for the
 * unfilled part. The middle and the gaps between rows stay transparent. Native graphics mode
 * renders real pixels, which the getPixel checks depend on.
 */
package com.zenvemex.ui.components;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The recording level meter of AudioRecordPanel, set up as configureLevelDrawable does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplitBarChartTest {

	/**
	 * A new chart per call with max 100, so the value reads directly as a percentage. The label is
	 * empty so no text pixels are drawn, and the bounds match the bitmap exactly.
	 */
	private Bitmap draw(int value) {
		SplitBarChart chart = new SplitBarChart();
		chart.setBackgroundColor(Color.BLUE);
		chart.setProgressColor(Color.RED);
		chart.setMax(100);
		chart.setLabel("");
		chart.setProgress(value);
		Bitmap bitmap = Bitmap.createBitmap(500, 600, Bitmap.Config.ARGB_8888);
		chart.setBounds(0, 0, 500, 600);
		chart.draw(new Canvas(bitmap));
		return bitmap;
	}

	@Test
	public void barsFillTheirColumnsByValueAndNothingElseIsDrawn() {
		Bitmap full = draw(100);
		// 10 bars and 9 gaps share the 600 px: row 5 (y 315..346) is the longest: both columns are fully covered by the fore colour.
		assertEquals(Color.RED, full.getPixel(10, 330));
		assertEquals(Color.RED, full.getPixel(490, 330));
		// Row 0 is 10 px shorter at each end, so the back colour shows at the outer edge.
		assertEquals(Color.BLUE, full.getPixel(10, 15));
		assertEquals(Color.RED, full.getPixel(100, 15));
		// The middle unit and the gaps between bars stay empty.
		assertEquals(0, full.getPixel(250, 330));
		// Under the 63-pixel row step that puts row 5 at 315, y 47 lies in the gap after row 0.
		assertEquals(0, full.getPixel(100, 47));

		Bitmap half = draw(50);
		// At half value the fore colour covers the inner half of each column, next to the middle,
		// and the back colour shows on the outer half.
		assertEquals(Color.BLUE, half.getPixel(10, 330));
		assertEquals(Color.RED, half.getPixel(150, 330));
		assertEquals(Color.RED, half.getPixel(350, 330));
		assertEquals(Color.BLUE, half.getPixel(450, 330));

		// Every pixel of the full chart must be exactly fore, back or transparent (0), so any
		// anti-aliased edge or extra drawing fails the test.
		for (int x = 0; x < 500; x++) {
			for (int y = 0; y < 600; y++) {
				int c = full.getPixel(x, y);
				if (c != Color.RED && c != Color.BLUE && c != 0) {
					throw new AssertionError("stray pixel " + Integer.toHexString(c) + " at " + x + "," + y);
				}
			}
		}
	}
}
