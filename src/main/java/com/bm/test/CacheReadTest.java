/*
 * Fetches cards for one fixed identifier through the shared RemoteDataManager and prints the
 * result without asserting anything.
 */
package com.bm.test;

import android.test.AndroidTestCase;

import com.bm.remote.RemoteDataManager;

public class CacheReadTest extends AndroidTestCase{
	public void testCacheRead(){
		RemoteDataManager dm = RemoteDataManager.getInstance(getContext());
		String result = dm.searchCards("j707294420391330559b1f42098e2");
		System.out.println("result:"+result);
	}
}
