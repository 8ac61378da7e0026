/*
 * Runnable that, when run, calls superResetCountdown on the RegFirstActivity_ it holds.
 */
package com.bm.ui.longin;

class ResetCountdownTask implements Runnable{
	
	final RegFirstActivity_ activity;
	
	ResetCountdownTask(RegFirstActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.superResetCountdown();
	}

}
