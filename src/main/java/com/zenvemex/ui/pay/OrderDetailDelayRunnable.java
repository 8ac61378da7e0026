/*
 * Runnable that shows the countdown label for the stored value, which showCountdown treats as
 * seconds.
 */
package com.zenvemex.ui.pay;

class OrderDetailDelayRunnable implements Runnable {
	final OrderDetailAcitivity_ activity;
	final long delay;

	OrderDetailDelayRunnable(OrderDetailAcitivity_ activity, long delay) {
		this.activity = activity;
		this.delay = delay;
	}

	@Override
	public void run() {
		activity.showCountdown(delay);
	}
}
