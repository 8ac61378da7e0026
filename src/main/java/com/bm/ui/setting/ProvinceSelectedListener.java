/*
 * Reacts to a province choice by reloading both lower levels of AreaChooseActivity. The city
 * spinner gets the province's cities and the county spinner gets the first city's counties, then
 * the area text is rebuilt.
 */
package com.bm.ui.setting;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;

import com.bm.data.entity.CityEntity;
import com.bm.util.Logger;

import java.util.ArrayList;
import java.util.List;

class ProvinceSelectedListener implements OnItemSelectedListener {

	final AreaChooseActivity activity;

	ProvinceSelectedListener(AreaChooseActivity areaChooseActivity) {
		this.activity = areaChooseActivity;
	}

	public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
		Logger.verbose("选择省份", new String[0]);
		CityEntity province = (CityEntity) ((AreaChooseActivity) this.activity).provinceAdapter.getItem(position);
		// Both lists start empty, so a province without sub-areas clears the city and county
		// spinners instead of leaving entries from the previous province.
		List<CityEntity> cities = new ArrayList<CityEntity>();
		List<CityEntity> counties = new ArrayList<CityEntity>();
		if (province != null && province.getSub() != null && province.getSub().size() > 0) {
			cities = province.getSub();
			// Counties come from the first city because the city spinner is reset to position 0
			// afterwards; a first city with null sub-areas leaves the county list empty.
			if (cities.get(0).getSub() != null) {
				counties = cities.get(0).getSub();
			}
		}
		((AreaChooseActivity) this.activity).cityAdapter.setItems(cities);
		((AreaChooseActivity) this.activity).cityAdapter.notifyDataSetChanged();
		((AreaChooseActivity) this.activity).countyAdapter.setItems(counties);
		((AreaChooseActivity) this.activity).countyAdapter.notifyDataSetChanged();
		((AreaChooseActivity) this.activity).citySpinner.setSelection(0);
		((AreaChooseActivity) this.activity).updateDisplayText();
	}

	/**
	 * With no province selected, the rebuilt text simply leaves the province part out.
	 */
	public void onNothingSelected(AdapterView<?> parent) {
		((AreaChooseActivity) this.activity).updateDisplayText();
	}
}
