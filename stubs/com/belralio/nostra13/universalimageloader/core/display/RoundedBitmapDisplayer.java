// Stand-in for the rounded displayer of the Universal Image Loader copy inside the MeChat SDK: the served UIL 1.9.5 one.
package com.belralio.nostra13.universalimageloader.core.display;

public class RoundedBitmapDisplayer extends com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer {
	public RoundedBitmapDisplayer(int cornerRadiusPixels) {
		super(cornerRadiusPixels);
	}
}
