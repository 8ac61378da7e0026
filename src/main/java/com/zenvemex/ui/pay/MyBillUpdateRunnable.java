/*
 * Captures a bill list and an append flag at construction and, when run, passes both unchanged to
 * superShowBills on the stored activity.
 */
package com.zenvemex.ui.pay;

import java.util.List;

class MyBillUpdateRunnable implements Runnable {
	final MyBillActivity_ activity;
	final List bills;
	final boolean append;

	MyBillUpdateRunnable(MyBillActivity_ myBillActivity, List list,
			boolean append) {
		activity = myBillActivity;
		bills = list;
		this.append = append;

	}

	@Override
	public void run() {
		activity.superShowBills(bills, append);
	}
}
