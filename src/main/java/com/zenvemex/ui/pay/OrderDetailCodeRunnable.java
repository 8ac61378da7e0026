/*
 * Runnable that passes the stored code to handleStatusCode, which shows it through showMessageRes.
 */
package com.zenvemex.ui.pay;

class OrderDetailCodeRunnable implements Runnable {
	final OrderDetailAcitivity_ activity;
	final int code;

	OrderDetailCodeRunnable(OrderDetailAcitivity_ activity, int code) {
		this.activity = activity;
		this.code = code;
	}

	@Override
	public void run() {
		activity.handleStatusCode(code);
	}
}
