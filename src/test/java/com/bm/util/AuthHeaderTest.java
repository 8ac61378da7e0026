/*
 * Checks that Util.base64Encode turns Basic credentials into a single line with no trailing
 * newline.
 */
package com.bm.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AuthHeaderTest {

	@Test
	public void basicCredentialsEncodeOnOneLine() {
		// HttpHelper puts this after "Basic " in the Authorization header, where a newline is refused.
		assertEquals("UlBOU1DLBVH7IrBES3IEX9FDY1BB", Util.base64Encode("RPC_USER:RPC_PASSWORD"));
	}
}
