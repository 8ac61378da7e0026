package com.bm.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * touch listener to hide tool layout if it is showing
 */
class TouchHideListener implements View.OnTouchListener {
	final BaseActivity activity;
	TouchHideListener(BaseActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		activity.hideToolContainer();
		return true;
	}

}
