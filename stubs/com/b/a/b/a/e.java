// Stands in for the obfuscated Universal Image Loader's ImageSize (a width and a height).
package com.b.a.b.a;

public class e {

	private final int width;
	private final int height;

	public e(int width, int height) {
		this.width = width;
		this.height = height;
	}

	/** Width. */
	public int a() {
		return width;
	}

	/** Height. */
	public int b() {
		return height;
	}
}
