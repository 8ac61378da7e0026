/*
 * Hides the clicked guide overlay, then lets its BaseActivity react through onOverlayDismissed.
 */
package com.bm.ui;

import android.view.View;

/**
 * click listener to hide the overlay
 */
class OverlayClickListener implements View.OnClickListener {
	final BaseActivity activity;
	
	
	OverlayClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		v.setVisibility(View.GONE);
		activity.onOverlayDismissed();

	}

}
