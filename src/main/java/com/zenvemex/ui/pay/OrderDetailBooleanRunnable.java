/*
 * Runnable that holds a flag and, when run, passes it to the activity's setCallEnabled to enable
 * or disable the call button.
 */
package com.zenvemex.ui.pay;

class OrderDetailBooleanRunnable implements Runnable {
	final OrderDetailAcitivity_ activity;
	final boolean enabled;

	OrderDetailBooleanRunnable(OrderDetailAcitivity_ activity, boolean enabled) {
		this.activity = activity;
		this.enabled = enabled;
	}

	@Override
	public void run() {
		this.activity.setCallEnabled(enabled);
	}
}
