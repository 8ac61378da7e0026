/*
 * Runnable that, when run, calls superDisableButtons on the RegFirstActivity_ it holds.
 */
package com.bm.ui.longin;

class DisableButtonsTask implements Runnable{
	
	final RegFirstActivity_ activity;
	
	DisableButtonsTask(RegFirstActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.superDisableButtons();
	}

}
