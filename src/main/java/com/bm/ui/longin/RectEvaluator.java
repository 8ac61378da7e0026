/*
 * TypeEvaluator that moves a Rect from a start to an end bounds edge by edge, used to animate the
 * countdown view; evaluate casts its Object arguments to Rect and delegates to evaluateRect.
 */
package com.bm.ui.longin;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

class RectEvaluator implements TypeEvaluator {
	
	final RegFirstActivity host;
	
	RectEvaluator(RegFirstActivity host) {
		this.host = host;
	}

	@Override
	public Object evaluate(float fraction, Object startValue, Object endValue) {
		return evaluateRect(fraction, (Rect) startValue, (Rect) endValue);
	}
	
	/**
	 * 按动画进度计算起止矩形之间的矩形
	 * 
	 * @param fraction
	 * @param start
	 * @param end
	 * @return
	 */
	public Rect evaluateRect(float fraction, Rect start, Rect end) {
		return new Rect(interpolate(fraction, start.left, end.left),
				interpolate(fraction, start.top, end.top), interpolate(
						fraction, start.right, end.right), interpolate(
						fraction, start.bottom, end.bottom));
	}

	private int interpolate(float fraction, int startValue, int endValue) {
		// Linear step truncated by the int cast: start 0, end 99, fraction 0.5 gives 49.5, kept as
		// 49; a fraction above 1 from an overshooting interpolator lands past end.
		return (int) (startValue + (endValue - startValue) * fraction);
	}
}
