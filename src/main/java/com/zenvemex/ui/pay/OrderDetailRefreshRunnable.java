/*
 * Runnable that ends the countdown through resetCountdown, which shows the call button and clears
 * the status.
 */
package com.zenvemex.ui.pay;

class OrderDetailRefreshRunnable implements Runnable {
	final OrderDetailAcitivity_ activity;

	OrderDetailRefreshRunnable(OrderDetailAcitivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.resetCountdown();
	}
}
