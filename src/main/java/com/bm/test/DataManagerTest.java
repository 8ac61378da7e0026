/*
 * Obtains a RemoteDataManager via getInstance with the test context and calls syncFirstDoctors
 * once, asserting nothing.
 */
package com.bm.test;

import android.test.AndroidTestCase;

import com.bm.remote.RemoteDataManager;

public class DataManagerTest extends AndroidTestCase {

    public void testClearCache() {
        RemoteDataManager imp = RemoteDataManager.getInstance(getContext());
        imp.syncFirstDoctors();

    }
}
