/*
 * Declares one test method that has an empty body and so passes whenever it runs.
 */
package com.bm.test;

import android.test.AndroidTestCase;

public class PlaceholderTest extends AndroidTestCase {
    public void testEmpty() {
    }

}
