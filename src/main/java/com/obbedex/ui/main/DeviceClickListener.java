/*
 * Forwards clicks on the device entry (deviceView) to MainMenuLeftFragment_.onItemClick, which
 * also clears the device badge.
 */
package com.obbedex.ui.main;

import android.view.View;

class DeviceClickListener implements android.view.View.OnClickListener {

	final MainMenuLeftFragment_ fragment;

	DeviceClickListener(MainMenuLeftFragment_ mainMenuLeftFragment_) {
		fragment = mainMenuLeftFragment_;
	}

	@Override
	public void onClick(View view) {
		fragment.onItemClick(view);
	}
}
