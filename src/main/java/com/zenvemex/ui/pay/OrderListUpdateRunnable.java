/*
 * Runnable that delivers a loaded order list to the activity's onOrderSuccess.
 */
package com.zenvemex.ui.pay;

import java.util.List;

class OrderListUpdateRunnable implements Runnable {
	final OrderActivity_ activity;
	final List orders;

	OrderListUpdateRunnable(OrderActivity_ activity, List orders) {
		this.activity = activity;
		this.orders = orders;
	}

	@Override
	public void run() {
		activity.onOrderSuccess(orders);
	}
}
