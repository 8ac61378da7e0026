/*
 * Loads the area.json asset, parses it with CityTypeProvider into a list of top-level entries, and
 * logs every entry's name depth-first by recursing through each entry's sub list.
 */
package com.bm.test;

import android.test.AndroidTestCase;

import com.bm.data.entity.CityEntity;
import com.bm.data.typetoken.CityTypeProvider;
import com.bm.util.Logger;
import com.bm.util.Util;

import java.io.InputStream;
import java.util.List;

public class AreaTreeTest extends AndroidTestCase {
	public void testAllCities() throws Throwable {
		InputStream is = this.getContext().getAssets().open("area.json");
		String content = Util.readString(is);
		CityTypeProvider provider = new CityTypeProvider();
		List<CityEntity> areaList = provider.parseCities(content);
		for(CityEntity province:areaList){
			logCityTree(province);
		}
	}

	/**
	 * 递归打印地区树
	 * @param entity
	 */
	private void logCityTree(CityEntity entity) {
		// Recursion stops on a null entry or a null or empty sub list, so a province with two
		// cities logs the province, then the first city and its descendants, then the second.
		if(entity == null){
			return;
		}
		Logger.verbose("name:"+entity.getName());
		List<CityEntity> subs = entity.getSub();
		if(subs == null || subs.size() <= 0){
			return;
		}else{
			for(CityEntity sub:subs){
				logCityTree(sub);
			}
		}
	}
}
