// Stands in for the obfuscated Universal Image Loader's ViewScaleType.
package com.b.a.b.a;

public enum h {
	FIT_INSIDE, CROP
}
