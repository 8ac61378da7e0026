/*
 * Runnable holding a list that it passes to RecentContactActivity_.callSuperUpdateAdapter when
 * run, so the adapter update can be queued and executed later.
 */
package com.obbedex.ui.main;

import java.util.List;

class RecentListRefresher implements Runnable {

	final RecentContactActivity_ activity;
	final List items;

	RecentListRefresher(RecentContactActivity_ recentContactActivity_,
			List values) {
		activity = recentContactActivity_;
		items = values;
	}

	@Override
	public void run() {
		activity.callSuperUpdateAdapter(items);
	}
}
