/*
 * Declares a test case class that has no test methods.
 */
package com.bm.test;

import android.test.AndroidTestCase;

public class EmptyTest extends AndroidTestCase {
}
