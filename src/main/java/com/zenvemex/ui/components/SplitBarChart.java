/*
 * Draws a bar chart of barCount rows split into a left and a right half, with its label text
 * centred over it. Each row first paints both full-length background tracks and then the
 * foreground bars over them. The left bars grow leftward from centerX and the right bars grow
 * rightward from centerX + unitWidth. Their length is the inherited sweepAngle out of 360,
 * shortened by 10 px for each row away from the middle row. Every layout value is recomputed from
 * the current bounds on each draw, so the fields only carry values between the helper calls.
 */
package com.zenvemex.ui.components;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.bm.util.Logger;

public class SplitBarChart extends CircleProgressDrawable {

	private static final int DEFAULT_BAR_COUNT = 10;

	private String label = "";

	/**
	 * Index of the middle row. Foreground bars lose 10 px per row of distance from it. The
	 * constructor and setBarCount keep it equal to barCount / 2.
	 */
	private int halfBarCount;

	private double unitWidth = 0;
	private double centerX = 0;

	private int barCount = DEFAULT_BAR_COUNT;

	private int viewWidth;
	private int viewHeight;

	private double barHeight = 0;
	private double maxOffset = 0;

	private int left;
	private int top;
	private int right;
	private int bottom;

	public SplitBarChart() {
		this.halfBarCount = this.barCount / 2;
	}

	@Override
	public void draw(Canvas c) {
		int origColor = paint.getColor();
		Rect bound = getBounds();
		viewWidth = bound.width();
		viewHeight = bound.height();

		// Bars and gaps alternate with equal height: barCount bars and barCount - 1 gaps. For
		// example, a height of 190 with 10 bars gives 10, so bar i spans 20i to 20i + 10.
		barHeight = (double) viewHeight / (barCount * 2 - 1);
		// The width is divided by 5 as an int before widening to double. The left track takes two
		// fifths, a gap one fifth and the right track two fifths. A width of 500 gives unitWidth
		// 100, centerX 200, a left track of 0..200 and a right track of 300..500.
		unitWidth = viewWidth / 5;

		centerX = (int) (unitWidth * 2);
		maxOffset = (int) (unitWidth * 2);

		// Each background track is painted before its foreground bar so that the progress covers
		// the track.
		for (int i = 0; i < barCount; i++) {
			drawLeftBack(c, i, viewWidth);
			drawRightBack(c, i, viewWidth);
			drawLeftFore(c, i, viewWidth);
			drawRightFore(c, i, viewWidth);
		}

		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		paint.setTextSize(identity(20));
		// measure center coordinate
		float x = (viewWidth - measureTextWidth(paint, label)) / 2;
		// drawText takes a baseline rather than a top. The text box is centred vertically and then
		// shifted down by the baseline offset.
		float y = (viewHeight - getTextHeight(paint)) / 2
				+ getTextBaseline(paint);
		c.drawText(label, x, y, paint);

		// Restores the colour read at the start, because the bar helpers and the label both change
		// the shared paint.
		paint.setColor(origColor);
	}

	private float identity(float def) {
		return def;
	}

	private static float measureTextWidth(Paint paint, String label) {
		return paint.measureText(label);
	}

	private static float getTextHeight(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return fm.descent - fm.ascent;
	}

	private static float getTextBaseline(Paint paint) {
		Paint.FontMetrics fm = paint.getFontMetrics();
		return fm.leading - fm.ascent;
	}

	private void drawRightFore(Canvas c, int i, int viewWidth) {
		paint.setColor(state.progressColor);
		left = (int) (centerX + unitWidth);
		top = (int) (i * 2 * barHeight);
		// Math.max keeps the bar from running left of its start. With sweepAngle 180 on row 0 of
		// 10 and a width of 500, left is 300 and right is max(300, 300 + 100 - 50) = 350.
		right = (int) Math.max(left, left + maxOffset * sweepAngle / 360 - Math.abs(halfBarCount
				- i) * 10);
		bottom = (int) (top + barHeight);
		c.drawRect(left, top, right, bottom, paint);
	}

	private void drawLeftFore(Canvas c, int i, int viewWidth) {
		paint.setColor(state.progressColor);
		// This mirrors the right side. Math.min keeps left at or below centerX, so a short bar
		// collapses to zero width instead of inverting. With sweepAngle 180 on row 0 and centerX
		// 200, left is min(200, 200 - 100 + 50) = 150.
		left = (int) Math.min(centerX, centerX - centerX * sweepAngle / 360 + Math.abs(halfBarCount
				- i) * 10);
		top = (int) (i * 2 * barHeight);
		right = (int) centerX;
		bottom = (int) (top + barHeight);
		c.drawRect(left, top, right, bottom, paint);
	}

	private void drawRightBack(Canvas c, int i, int viewWidth) {
		paint.setColor(state.backgroundColor);
		left = (int) (centerX + unitWidth);
		top = (int) (i * 2 * barHeight);
		right = (int) (left + maxOffset);
		bottom = (int) (top + barHeight);
		c.drawRect(left, top, right, bottom, paint);
	}

	private void drawLeftBack(Canvas c, int i, int viewWidth) {
		paint.setColor(state.backgroundColor);
		left = 0;
		top = (int) (i * 2 * barHeight);
		right = (int) centerX;
		bottom = (int) (top + barHeight);
		c.drawRect(left, top, right, bottom, paint);
	}

	@SuppressWarnings("unused")
	private void logRect(String mark, int left, int top, int right, int bottom) {
		Logger.verbose(mark + "--left:" + left + " top:" + top + " right:"
				+ right + " bottom:" + bottom);
	}

	public int updateSweep() {
		return barCount;
	}

	/**
	 * halfBarCount must be recomputed together with the count, or the taper would centre on the
	 * old middle row. A count of 0 makes draw paint no bars.
	 */
	public void setBarCount(int count) {
		this.barCount = count;
		this.halfBarCount = barCount / 2;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
