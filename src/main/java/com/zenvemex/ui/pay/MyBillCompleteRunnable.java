/*
 * Runnable whose only effect is calling superCompleteRefresh on the activity it was built with.
 */
package com.zenvemex.ui.pay;

class MyBillCompleteRunnable implements Runnable {
	final MyBillActivity_ activity;

	MyBillCompleteRunnable(MyBillActivity_ myBillActivity) {
		activity = myBillActivity;

	}

	@Override
	public void run() {
		activity.superCompleteRefresh();
	}
}
