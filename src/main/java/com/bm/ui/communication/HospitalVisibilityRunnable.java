/*
 * Runnable that stores an activity, a view and a visibility value, and on run passes all three to
 * HospitalListActivity_.callSuperSetViewVisibility.
 */
package com.bm.ui.communication;

import android.view.View;

class HospitalVisibilityRunnable implements Runnable {
	final HospitalListActivity_ activity;
	final View view;
	final int visibility;

	HospitalVisibilityRunnable(HospitalListActivity_ activity, View view, int visibility) {
		this.activity = activity;
		this.view = view;
		this.visibility = visibility;
	}

	public void run() {
		HospitalListActivity_.callSuperSetViewVisibility(activity, view, visibility);
	}
}
