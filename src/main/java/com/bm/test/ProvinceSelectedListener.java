/*
 * Reacts to a province choice by filling the city adapter with that province's sub entries and
 * clearing the zone adapter, so the three spinners of CityTimeTableActivity stay in step.
 */
package com.bm.test;

import android.view.View;
import android.widget.AdapterView;

import com.bm.data.entity.CityEntity;
import com.bm.util.Logger;

import java.util.ArrayList;
import java.util.List;

class ProvinceSelectedListener implements
		AdapterView.OnItemSelectedListener {
	final CityTimeTableActivity activity;

	ProvinceSelectedListener(CityTimeTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		Logger.verbose("选择省份");
		// 更新城市下拉菜单
		CityEntity entity = activity.provinceAdapter
				.getItem(position);
		List<CityEntity> cities = new ArrayList<CityEntity>();
		if (entity != null && entity.getSub() != null) {
			cities = entity.getSub();
		}
		activity.cityAdapter.setItems(cities);
		activity.cityAdapter.notifyDataSetChanged();

		// 更新地区下拉菜单
		cities = new ArrayList<CityEntity>();
		activity.zoneAdapter.setItems(cities);
		activity.zoneAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// nop
	}
}
