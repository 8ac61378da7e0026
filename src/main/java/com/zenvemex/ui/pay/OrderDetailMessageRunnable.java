/*
 * Runnable that shows the stored message through the activity's showToast, which forwards it to
 * showMessage.
 */
package com.zenvemex.ui.pay;

class OrderDetailMessageRunnable implements Runnable {
	final OrderDetailAcitivity_ activity;
	final String message;

	OrderDetailMessageRunnable(OrderDetailAcitivity_ activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		activity.showToast(message);
	}
}
