/*
 * One-shot layout listener that makes a spinner's drop-down 10 dp narrower than the spinner, then
 * unregisters itself from the observer it was added to.
 */
package com.bm.ui.setting;

import android.os.Build;
import android.view.ViewTreeObserver;
import android.widget.Spinner;

import com.bm.util.Util;

class DropDownWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final AreaChooseActivity activity;

	final Spinner spinner;

	final ViewTreeObserver observer;

	DropDownWidthListener(AreaChooseActivity areaChooseActivity, Spinner spinner, ViewTreeObserver observer) {
		this.activity = areaChooseActivity;
		this.spinner = spinner;
		this.observer = observer;
	}

	@Override
	public void onGlobalLayout() {
		// setDropDownWidth exists only from API 16, so on older devices the listener just removes
		// itself.
		if (Build.VERSION.SDK_INT >= 16) {
			spinner.setDropDownWidth(spinner.getWidth() - Util.dpToPxScaled(activity.getApplicationContext(), 10));
		}
		// Removing from an observer that is no longer alive throws, and the removal method was
		// renamed in API 16, so both cases are checked.
		if (observer.isAlive()) {
			if (Build.VERSION.SDK_INT >= 16) {
				observer.removeOnGlobalLayoutListener(this);
			} else {
				observer.removeGlobalOnLayoutListener(this);
			}
		}
	}
}
