/*
 * Touch listener that consumes every touch on the view it is attached to.
 */
package com.bm.ui.longin;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class TouchBlocker implements View.OnTouchListener {

	final RegFirstActivity host;

	TouchBlocker(RegFirstActivity host) {
		this.host = host;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returning true marks the event handled, so the view's own touch handling does not run.
		return true;
	}
}
