/*
 * ViewImageActivity posts this three seconds after a touch or resume to call hideBar.
 */
package com.bm.ui.chat;

class HideBarRunnable implements Runnable {
	final ViewImageActivity activity;

	HideBarRunnable(ViewImageActivity actiivty) {
		this.activity = actiivty;
	}

	@Override
	public void run() {
		activity.hideBar();
	}
}
