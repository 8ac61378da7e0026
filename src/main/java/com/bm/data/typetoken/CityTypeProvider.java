/*
 * Captures List<CityEntity> as a TypeToken, so parseCities gets a typed list of provinces back
 * from one Gson call on the area JSON.
 */
package com.bm.data.typetoken;

import com.bm.data.entity.CityEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 地区树 (assets/area.json): 省的列表, 每一级的下级在 sub 中.
 */
public class CityTypeProvider extends TypeToken<List<CityEntity>> {

	public List<CityEntity> parseCities(String json) {
		return new Gson().fromJson(json, getType());
	}
}
