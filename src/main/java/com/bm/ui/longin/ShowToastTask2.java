/*
 * Runnable that, when run, calls superStartCountdown on the RegFirstActivity_ it holds.
 */
package com.bm.ui.longin;

class ShowToastTask2 implements Runnable{

	final RegFirstActivity_ activity;

	ShowToastTask2(RegFirstActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.superStartCountdown();
	}

}
