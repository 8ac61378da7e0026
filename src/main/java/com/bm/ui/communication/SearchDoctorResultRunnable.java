/*
 * Runnable that passes its stored list and flag to showDoctors; a true flag appends the list and a
 * false flag replaces the rows.
 */
package com.bm.ui.communication;

import java.util.List;

class SearchDoctorResultRunnable implements Runnable {

	final SearchDoctorActivity_ activity;
	final List list;
	final boolean flag;

	SearchDoctorResultRunnable(SearchDoctorActivity_ activity, List list, boolean flag) {
		this.activity = activity;
		this.list = list;
		this.flag = flag;
	}

	@Override
	public void run() {
		activity.showDoctors(list, flag);
	}

}
