// Stands in for the obfuscated Universal Image Loader's FadeInBitmapDisplayer; hands on to com.nostra13.universalimageloader.
package com.b.a.b.c;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class b extends FadeInBitmapDisplayer {

	public b(int durationMillis) {
		super(durationMillis);
	}
}
