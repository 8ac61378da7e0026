/*
 * Forwards the clicked view as it is to DoctorDepartFragment.initViews(View), leaving all handling
 * of the tap to the fragment.
 */
package com.bm.ui.communication.fragments;

import android.view.View;

/**
 * Forwards the tapped department tile to initViews(View).
 */
class PediatricsClickListener implements View.OnClickListener {
	final DoctorDepartFragment fragment;

	PediatricsClickListener(DoctorDepartFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		this.fragment.initViews(view);
	}
}
