// Stands in for the obfuscated Universal Image Loader's RoundedBitmapDisplayer; hands on to com.nostra13.universalimageloader.
package com.b.a.b.c;

import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class c extends RoundedBitmapDisplayer {

	public c(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
