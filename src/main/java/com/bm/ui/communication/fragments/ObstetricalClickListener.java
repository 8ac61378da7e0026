/*
 * Hands the clicked view unchanged to DoctorDepartFragment.initViews(View), which alone decides
 * how the tap is handled.
 */
package com.bm.ui.communication.fragments;

import android.view.View;

/**
 * Forwards the tapped department tile to initViews(View).
 */
class ObstetricalClickListener implements View.OnClickListener {
	final DoctorDepartFragment fragment;

	ObstetricalClickListener(DoctorDepartFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(View view) {
		this.fragment.initViews(view);
	}
}
