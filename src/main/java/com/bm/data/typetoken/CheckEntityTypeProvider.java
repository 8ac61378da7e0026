/*
 * Subclassing TypeToken captures ArrayList<CheckEntity>, so parseEntities can have a new Gson
 * build the whole nested list from the asset JSON in one call.
 */
package com.bm.data.typetoken;

import com.bm.data.entity.CheckEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * 产检检查项的树 (assets/checkrecord.json).
 */
public class CheckEntityTypeProvider extends TypeToken<ArrayList<CheckEntity>> {

	public ArrayList<CheckEntity> parseEntities(String json) {
		return new Gson().fromJson(json, getType());
	}
}
