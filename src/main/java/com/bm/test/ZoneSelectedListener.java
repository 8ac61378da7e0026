/*
 * Registered on the zone spinner but takes no action; the chosen zone is read only when the show
 * button asks each spinner for its selected item.
 */
package com.bm.test;

import android.view.View;
import android.widget.AdapterView;

class ZoneSelectedListener implements
		AdapterView.OnItemSelectedListener {
	final CityTimeTableActivity activity;

	ZoneSelectedListener(CityTimeTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// nop
	}
}
