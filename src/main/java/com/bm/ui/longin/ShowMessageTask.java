/*
 * Runnable that keeps a message text and passes it to superShowMessage on the held activity when
 * run.
 */
package com.bm.ui.longin;

class ShowMessageTask implements Runnable{
	
	final RegFirstActivity_ activity;
	final String message;
	
	ShowMessageTask(RegFirstActivity_ activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		activity.superShowMessage(message);
	}

}
