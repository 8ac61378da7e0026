/*
 * Runnable that passes the stored drawable id and text to showStatusIcon; a code of -1 clears the
 * icon.
 */
package com.zenvemex.ui.pay;

class OrderDetailCodeMessageRunnable implements Runnable {
	final OrderDetailAcitivity_ activity;
	final int code;
	final String message;

	OrderDetailCodeMessageRunnable(OrderDetailAcitivity_ activity, int code, String message) {
		this.activity = activity;
		this.code = code;
		this.message = message;
	}

	@Override
	public void run() {
		activity.showStatusIcon(code, message);
	}
}
