/*
 * Attaches the three selection listeners of an AreaChooseActivity; initSpinners posts it with a
 * delay after the preset area has been applied.
 */
package com.bm.ui.setting;

class SpinnerListenerRunnable implements Runnable {

	final AreaChooseActivity activity;

	SpinnerListenerRunnable(AreaChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Each spinner gets the listener for its own level: province, city, then county.
		activity.provinceSpinner.setOnItemSelectedListener(activity.provinceListener);
		activity.citySpinner.setOnItemSelectedListener(activity.cityListener);
		activity.countySpinner.setOnItemSelectedListener(activity.countyListener);
	}
}
