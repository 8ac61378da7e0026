/*
 * Runnable that keeps a remaining-time value and passes it to superShowCountdown on the held
 * activity when run.
 */
package com.bm.ui.longin;

class ShowCountdownTask implements Runnable{
	
	final RegFirstActivity_ activity;
	final long millis;
	
	ShowCountdownTask(RegFirstActivity_ activity, long millis) {
		this.activity = activity;
		this.millis = millis;
	}

	@Override
	public void run() {
		activity.superShowCountdown(millis);
	}

}
