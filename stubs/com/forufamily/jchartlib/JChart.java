// Stands in for the chart library's JChart: draws named series of points as lines, scrolled so the cursor point sits in the middle.
package com.forufamily.jchartlib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The series last set or appended to is the current one: its value at the cursor goes to the
 * middle-value listener whenever the chart is redrawn or the cursor moves.
 */
public class JChart extends View {

	private final Map<String, List<PointF>> series = new LinkedHashMap<String, List<PointF>>();
	private String current;
	private int cursor;
	private a_2 middleValueListener;
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint middlePaint = new Paint();
	/** Pixels between two points one x apart. */
	private final float step;

	public JChart(Context context) {
		this(context, null);
	}

	public JChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		float density = getResources().getDisplayMetrics().density;
		step = 3 * density;
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(2 * density);
		linePaint.setColor(Color.rgb(0xf0, 0x60, 0x80));
		middlePaint.setColor(Color.GRAY);
		middlePaint.setStrokeWidth(density);
	}

	/** Removes the named series, or every series for null. */
	public void a(String key) {
		if (key == null) {
			series.clear();
		} else {
			series.remove(key);
		}
	}

	/** Sets the points of the named series. */
	public void a(String key, List<PointF> points) {
		series.put(key, new ArrayList<PointF>(points));
		current = key;
	}

	/** Appends to the named series the given points that lie past its last x. */
	public void b(String key, List<PointF> points) {
		List<PointF> list = series.get(key);
		if (list == null) {
			list = new ArrayList<PointF>();
			series.put(key, list);
		}
		for (PointF point : points) {
			if (list.isEmpty() || point.x > list.get(list.size() - 1).x) {
				list.add(point);
			}
		}
		current = key;
	}

	/** Redraws the chart. */
	public void b() {
		invalidate();
		reportMiddleValue();
	}

	/** Moves the cursor to the point at the given index of the current series. */
	public void a(int index) {
		cursor = Math.max(0, index);
		invalidate();
		reportMiddleValue();
	}

	/** Moves the cursor back to the first point. */
	public void c() {
		a(0);
	}

	/** Number of points of the named series. */
	public int c(String key) {
		List<PointF> list = series.get(key);
		return list == null ? 0 : list.size();
	}

	public void setOnMiddleValueListener(a_2 listener) {
		middleValueListener = listener;
	}

	private PointF cursorPoint() {
		List<PointF> list = current == null ? null : series.get(current);
		return list == null || cursor >= list.size() ? null : list.get(cursor);
	}

	private void reportMiddleValue() {
		PointF point = cursorPoint();
		if (middleValueListener != null && point != null) {
			middleValueListener.a(point.y);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float middleX = getWidth() / 2f;
		canvas.drawLine(middleX, 0, middleX, getHeight(), middlePaint);
		float min = Float.MAX_VALUE;
		float max = -Float.MAX_VALUE;
		for (List<PointF> list : series.values()) {
			for (PointF point : list) {
				min = Math.min(min, point.y);
				max = Math.max(max, point.y);
			}
		}
		if (min > max) {
			return;
		}
		if (max - min < 1) {
			min -= 1;
			max += 1;
		}
		PointF at = cursorPoint();
		float cursorX = at == null ? cursor : at.x;
		float pad = getHeight() * 0.1f;
		float scaleY = (getHeight() - 2 * pad) / (max - min);
		for (List<PointF> list : series.values()) {
			Path path = new Path();
			for (int i = 0; i < list.size(); i++) {
				PointF point = list.get(i);
				float x = middleX + (point.x - cursorX) * step;
				float y = getHeight() - pad - (point.y - min) * scaleY;
				if (i == 0) {
					path.moveTo(x, y);
				} else {
					path.lineTo(x, y);
				}
			}
			canvas.drawPath(path, linePaint);
		}
	}

	/** Told the current series' value at the cursor. */
	public interface a_2 {
		void a(float value);
	}
}
