/*
 * On each animation frame, takes the animated Rect, lays the host's tickView out at exactly those
 * bounds, and invalidates it so the new position is drawn.
 */
package com.bm.ui.longin;

import android.animation.ValueAnimator;
import android.graphics.Rect;

class TickUpdateListener implements ValueAnimator.AnimatorUpdateListener{
	
	final RegFirstActivity host;
	
	TickUpdateListener(RegFirstActivity host) {
		this.host = host;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		Rect rect2 = (Rect) animation.getAnimatedValue();
		host.tickView.layout(rect2.left, rect2.top, rect2.right,
				rect2.bottom);
		host.tickView.invalidate();
	}

}
