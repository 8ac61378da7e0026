/*
 * The view holds a start angle and a status, and onDraw paints the track and then a 90 or 360
 * degree arc from that angle. While PROGRESSING, one ValueAnimator spins the angle a full turn per
 * second by adding its increments to whatever angle was set. That animator is cancelled when the
 * status changes or the view is detached.
 */
package com.bm.ui.components.circularprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Measuring ring: an empty track (NONE), a quarter arc turning round it (PROGRESSING) or a full
 * ring (FULL). The arc starts at the global angle, -90 being the top.
 */
public class CircularProgressView extends View {

	public enum ProgressStatus {
		NONE, PROGRESSING, FULL
	}

	private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float currentGlobalAngle;
	private ProgressStatus status = ProgressStatus.NONE;
	private ValueAnimator spinner;

	public CircularProgressView(Context context) {
		this(context, null);
	}

	public CircularProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		float stroke = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
				getResources().getDisplayMetrics());
		trackPaint.setStyle(Paint.Style.STROKE);
		trackPaint.setStrokeWidth(stroke);
		trackPaint.setColor(0x33FFFFFF);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(stroke);
		arcPaint.setColor(0xFFFFFFFF);
	}

	public void setCurrentGlobalAngle(float angle) {
		currentGlobalAngle = angle;
		invalidate();
	}

	public void setStatus(ProgressStatus status) {
		this.status = status;
		if (status == ProgressStatus.PROGRESSING) {
			// A repeated PROGRESSING keeps the running spinner instead of restarting it.
			if (spinner == null) {
				spinner = ValueAnimator.ofFloat(0, 360);
				spinner.setDuration(1000);
				spinner.setRepeatCount(ValueAnimator.INFINITE);
				spinner.setInterpolator(new LinearInterpolator());
				spinner.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					private float last;

					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						float value = (Float) animation.getAnimatedValue();
						// Turns the animator's 0 to 360 values into increments, allowing for the
						// wrap at each repeat. For example, last 350 and value 10 give a step of
						// 20.
						float step = value >= last ? value - last : value + 360 - last;
						last = value;
						setCurrentGlobalAngle((currentGlobalAngle + step) % 360);
					}
				});
				spinner.start();
			}
		} else if (spinner != null) {
			spinner.cancel();
			spinner = null;
		}
		invalidate();
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the endless animator so it no longer updates a detached view.
		if (spinner != null) {
			spinner.cancel();
			spinner = null;
		}
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Insetting by half the stroke width keeps the ring's outer edge inside the view.
		float inset = trackPaint.getStrokeWidth() / 2;
		oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(oval, 0, 360, false, trackPaint);
		if (status == ProgressStatus.PROGRESSING) {
			canvas.drawArc(oval, currentGlobalAngle, 90, false, arcPaint);
		} else if (status == ProgressStatus.FULL) {
			// A full circle looks the same from any start angle.
			canvas.drawArc(oval, currentGlobalAngle, 360, false, arcPaint);
		}
	}
}
