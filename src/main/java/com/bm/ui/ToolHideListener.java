package com.bm.ui;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * touch listener to hide tool layout if it is showing
 */
class ToolHideListener implements View.OnTouchListener {
	final BaseFragmentActivity activity;
	ToolHideListener(BaseFragmentActivity activity) {
		this.activity = activity;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		activity.hideToolContainer();
		return true;
	}

}
