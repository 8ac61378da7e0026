/*
 * Runnable that, when run, calls superEnableButtons on the RegFirstActivity_ it holds.
 */
package com.bm.ui.longin;

class EnableButtonsTask implements Runnable{
	
	final RegFirstActivity_ activity;
	
	EnableButtonsTask(RegFirstActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.superEnableButtons();
	}

}
