/*
 * Rebuilds the area text of AreaChooseActivity whenever the county spinner changes or loses its
 * selection; as the lowest level it refills no other spinner.
 */
package com.bm.ui.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

class CountySelectedListener implements OnItemSelectedListener {

	final AreaChooseActivity activity;

	CountySelectedListener(AreaChooseActivity areaChooseActivity) {
		this.activity = areaChooseActivity;
	}

	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		this.activity.updateDisplayText();
	}

	public void onNothingSelected(AdapterView<?> parent) {
		((AreaChooseActivity) this.activity).updateDisplayText();
	}
}
