/*
 * Runnable that starts the countdown toward the stored date plus the offset in milliseconds; with
 * a null date, startCountdown does nothing.
 */
package com.zenvemex.ui.pay;

import java.util.Date;

class OrderDetailDateRunnable implements Runnable {
	final OrderDetailAcitivity_ activity;
	final Date date;
	final long offset;

	OrderDetailDateRunnable(OrderDetailAcitivity_ activity, Date date, long offset) {
		this.activity = activity;
		this.date = date;
		this.offset = offset;
	}

	@Override
	public void run() {
		activity.startCountdown(date, offset);
	}
}
