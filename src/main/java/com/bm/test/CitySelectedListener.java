/*
 * Reacts to a city choice by loading that city's sub entries into the zone adapter of the owning
 * CityTimeTableActivity and refreshing it.
 */
package com.bm.test;

import android.view.View;
import android.widget.AdapterView;

import com.bm.data.entity.CityEntity;
import com.bm.util.Logger;

import java.util.ArrayList;
import java.util.List;

class CitySelectedListener implements
		AdapterView.OnItemSelectedListener {
	final CityTimeTableActivity activity;

	CitySelectedListener(CityTimeTableActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view,
			int position, long id) {
		Logger.verbose("选择城市");
		// 更新地区下拉菜单
		CityEntity entity = activity.cityAdapter.getItem(position);
		// An empty list, not null, goes to the zone adapter when the entry is missing or has no
		// sub list, so the zone spinner is emptied instead of keeping the previous city's zones.
		List<CityEntity> cities = new ArrayList<CityEntity>();
		if (entity != null && entity.getSub() != null) {
			cities = entity.getSub();
		}
		activity.zoneAdapter.setItems(cities);
		activity.zoneAdapter.notifyDataSetChanged();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		// nop
	}
}
