/*
 * Maps week and gain linearly into the area between fixed dp margins. x covers weeks 0 to 40, from
 * 24 dp in to 8 dp short of the right edge. y runs gain from 0 at 16 dp above the bottom up to
 * maxGain at 8 dp from the top. The setters and refresh only store values and invalidate, and all
 * the scaling happens in onDraw.
 */
package com.bm.ui.components.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.bm.data.entity.Weight;
import com.bm.data.entity.ui.ChartKeyPointEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pregnancy weight gain chart: weeks 0 to 40 across, gain over the weight before pregnancy up.
 * The recommended range (key points) is a band, the recorded weights are joined dots.
 */
public class WeightChart extends View {

	private static final int WEEKS = 40;
	private final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint axisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ChartKeyPointEntity keyPoints;
	private String label = "";
	private double baseWeight;
	/**
	 * Stored by reference, so a caller can change the list and call refresh to redraw it.
	 */
	private List<Weight> weights = new ArrayList<Weight>();

	public WeightChart(Context context) {
		this(context, null);
	}

	public WeightChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		bandPaint.setColor(0x33FF7BAC);
		linePaint.setColor(0xFFFF7BAC);
		linePaint.setStrokeWidth(dp(2));
		axisPaint.setColor(Color.GRAY);
		axisPaint.setTextSize(dp(10));
		setMinimumHeight((int) dp(200));
	}

	private float dp(float value) {
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setKeyPointEntity(ChartKeyPointEntity keyPoints) {
		this.keyPoints = keyPoints;
		invalidate();
	}

	/**
	 * The curve's label, the weight before pregnancy and the records (week and weight) to plot.
	 */
	public void setData(String label, double baseWeight, List<Weight> weights) {
		this.label = label;
		this.baseWeight = baseWeight;
		this.weights = weights == null ? new ArrayList<Weight>() : weights;
		invalidate();
	}

	public void refresh() {
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Height is at least 200 dp unless the parent fixes it or caps it at something smaller.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	/**
	 * The top of the scale is the larger of the recommended maximum and the highest recorded gain,
	 * plus 2, and never below 1. With totalMax 16 and a best record of 12.5 it gives 18.
	 */
	private double maxGain() {
		double max = keyPoints != null ? keyPoints.totalMax : 0;
		for (Weight w : weights) {
			max = Math.max(max, gainOf(w));
		}
		return Math.max(1, max + 2);
	}

	private double gainOf(Weight w) {
		try {
			// A weight that does not parse counts as no gain, so its point sits on the axis.
			return Double.parseDouble(w.getWeight()) - baseWeight;
		} catch (Exception e) {
			return 0;
		}
	}

	private float x(double week) {
		float left = dp(24);
		return (float) (left + (getWidth() - left - dp(8)) * week / WEEKS);
	}

	private float y(double gain) {
		float top = dp(8);
		float bottom = getHeight() - dp(16);
		return (float) (bottom - (bottom - top) * gain / maxGain());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawLine(x(0), y(0), x(WEEKS), y(0), axisPaint);
		canvas.drawLine(x(0), y(0), x(0), y(maxGain()), axisPaint);
		canvas.drawText(label, x(0) + dp(4), dp(16), axisPaint);
		if (keyPoints != null) {
			Path band = new Path();
			// The band starts at zero gain at startWeek, rises to the early range at earlyWeek,
			// widens to the total range at week 40, and closes back along the lower edge.
			band.moveTo(x(keyPoints.startWeek), y(0));
			band.lineTo(x(keyPoints.earlyWeek), y(keyPoints.earlyMax));
			band.lineTo(x(WEEKS), y(keyPoints.totalMax));
			band.lineTo(x(WEEKS), y(keyPoints.totalMin));
			band.lineTo(x(keyPoints.earlyWeek), y(keyPoints.earlyMin));
			band.close();
			canvas.drawPath(band, bandPaint);
		}
		float lastX = 0, lastY = 0;
		boolean first = true;
		for (Weight w : weights) {
			double week;
			try {
				// A record whose week does not parse is skipped entirely and breaks no line,
				// unlike an unparseable weight.
				week = Double.parseDouble(w.getWeek());
			} catch (Exception e) {
				continue;
			}
			float px = x(week);
			float py = y(gainOf(w));
			if (!first) {
				// Points are joined in list order, so records that are not sorted by week give a
				// line that doubles back.
				canvas.drawLine(lastX, lastY, px, py, linePaint);
			}
			first = false;
			canvas.drawCircle(px, py, dp(3), linePaint);
			lastX = px;
			lastY = py;
		}
	}
}
