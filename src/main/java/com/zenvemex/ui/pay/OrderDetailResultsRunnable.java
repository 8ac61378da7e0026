/*
 * Runnable that hands a raw server result list to startServerCountdown, which reads only the time
 * fields of its first map.
 */
package com.zenvemex.ui.pay;

import java.util.List;

class OrderDetailResultsRunnable implements Runnable {
	final OrderDetailAcitivity_ activity;
	final List results;

	OrderDetailResultsRunnable(OrderDetailAcitivity_ activity, List results) {
		this.activity = activity;
		this.results = results;
	}

	@Override
	public void run() {
		activity.startServerCountdown(results);
	}
}
