/*
 * Runnable that, when run, calls superOnSendCodeEnd on the RegFirstActivity_ it holds.
 */
package com.bm.ui.longin;

class SendCodeEndTask implements Runnable{
	
	final RegFirstActivity_ activity;
	
	SendCodeEndTask(RegFirstActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.superOnSendCodeEnd();
	}

}
