/*
 * Runnable that passes its stored list and flag to showMamis; a true flag appends the list and a
 * false flag replaces the rows.
 */
package com.bm.ui.communication;

import java.util.List;

class SearchMamiResultRunnable implements Runnable {

	final SearchMamiActivity_ activity;
	final List list;
	final boolean flag;

	SearchMamiResultRunnable(SearchMamiActivity_ activity, List list, boolean flag) {
		this.activity = activity;
		this.list = list;
		this.flag = flag;
	}

	@Override
	public void run() {
		activity.showMamis(list, flag);
	}

}
