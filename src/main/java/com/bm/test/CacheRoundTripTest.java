/*
 * Writes a record through RemoteDataManager, then reads it back two ways with the same identifier,
 * failing if any of the three calls returns a string that Util.isNullString rejects.
 */
package com.bm.test;

import android.test.AndroidTestCase;

import com.bm.remote.RemoteDataManager;
import com.bm.util.Util;

public class CacheRoundTripTest extends AndroidTestCase{
	public void testCacheRoundTrip(){
		RemoteDataManager dm = RemoteDataManager.getInstance(getContext());
		//示例：j707294420391330559b1f42098e2
		//第一步，先存储数据，保证有数据
		String result = dm.saveOrUpdatePregnancyTest("j707294420391330559b1f42098e2", 1, "{\"images\":[], \"data\":[]}");
		System.out.println("result:"+result);
		assertTrue(!Util.isNullString(result));
		
		//第二步，读取数据
		result = dm.getAllWeeklyChecks("j707294420391330559b1f42098e2");
		System.out.println("result:"+result);
		assertTrue(!Util.isNullString(result));
		
		//第三步，读取数据
		result = dm.getPregnancyTest("j707294420391330559b1f42098e2",1);
		System.out.println("result:"+result);
		assertTrue(!Util.isNullString(result));
		
	}
}
