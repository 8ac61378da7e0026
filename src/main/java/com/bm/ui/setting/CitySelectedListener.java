/*
 * Reacts to a city choice by loading that city's counties into the county spinner and refreshing
 * the area text on the owning AreaChooseActivity.
 */
package com.bm.ui.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.bm.data.entity.CityEntity;

import java.util.ArrayList;
import java.util.List;

class CitySelectedListener implements OnItemSelectedListener {

	final AreaChooseActivity activity;

	CitySelectedListener(AreaChooseActivity areaChooseActivity) {
		this.activity = areaChooseActivity;
	}

	/**
	 * A null city or one with no sub-areas yields an empty list, so the county spinner is cleared
	 * rather than keeping the previous city's counties; the selection is reset to the first county
	 * before the text is rebuilt.
	 */
	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		CityEntity city = this.activity.cityAdapter.getItem(position);
		List<CityEntity> counties = new ArrayList<CityEntity>();
		if (city != null && city.getSub() != null && city.getSub().size() > 0) {
			counties = city.getSub();
		}
		this.activity.countyAdapter.setItems(counties);
		this.activity.countyAdapter.notifyDataSetChanged();
		this.activity.countySpinner.setSelection(0);
		this.activity.updateDisplayText();
	}

	public void onNothingSelected(AdapterView<?> parent) {
		this.activity.updateDisplayText();
	}
}
