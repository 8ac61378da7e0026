// Stands in for the obfuscated Universal Image Loader's ImageAware; it is com.nostra13.universalimageloader's ImageAware.
package com.b.a.b.e;

import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public interface a_2 extends ImageAware {

	/** Height. */
	default int a() {
		return getHeight();
	}

	/** Width. */
	default int b() {
		return getWidth();
	}
}
