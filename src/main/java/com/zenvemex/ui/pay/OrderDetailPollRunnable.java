/*
 * Runnable that runs callDoctor, which checks the doctor number before a call is placed.
 */
package com.zenvemex.ui.pay;

class OrderDetailPollRunnable implements Runnable {
	final OrderDetailAcitivity_ activity;

	OrderDetailPollRunnable(OrderDetailAcitivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.callDoctor();
	}
}
