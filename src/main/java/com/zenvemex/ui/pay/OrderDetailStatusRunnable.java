/*
 * Runnable whose int is a View visibility constant, applied to the call button through
 * setCallVisibility.
 */
package com.zenvemex.ui.pay;

class OrderDetailStatusRunnable implements Runnable {
	final OrderDetailAcitivity_ activity;
	final int status;

	OrderDetailStatusRunnable(OrderDetailAcitivity_ activity, int status) {
		this.activity = activity;
		this.status = status;
	}

	@Override
	public void run() {
		activity.setCallVisibility(status);
	}
}
