/*
 * Runnable whose only effect is calling superPrepareLoading on its stored activity.
 */
package com.zenvemex.ui.pay;

class MyBillRefreshRunnable implements Runnable {
	final MyBillActivity_ activity;

	MyBillRefreshRunnable(MyBillActivity_ myBillActivity) {
		activity = myBillActivity;

	}

	@Override
	public void run() {
		activity.superPrepareLoading();
	}
}
