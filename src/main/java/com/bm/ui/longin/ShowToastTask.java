/*
 * Runnable that keeps a resource id and passes it to superShowToast on the held activity when run.
 */
package com.bm.ui.longin;

class ShowToastTask implements Runnable{
	
	final RegFirstActivity_ activity;
	final int resId;
	
	ShowToastTask(RegFirstActivity_ activity, int resId) {
		this.activity = activity;
		this.resId = resId;
	}

	@Override
	public void run() {
		activity.superShowToast(resId);
	}

}
