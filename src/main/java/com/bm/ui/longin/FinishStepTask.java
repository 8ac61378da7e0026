/*
 * Runnable that, when run, calls superStartSecondStep on the RegFirstActivity_ it holds.
 */
package com.bm.ui.longin;

class FinishStepTask implements Runnable{
	
	final RegFirstActivity_ activity;
	
	FinishStepTask(RegFirstActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.superStartSecondStep();
	}

}
