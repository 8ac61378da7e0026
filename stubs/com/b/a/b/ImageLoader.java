// Stands in for the obfuscated Universal Image Loader's ImageLoader entry; hands on to com.nostra13.universalimageloader.
package com.b.a.b;

public class ImageLoader {

	private static final ImageLoader instance = new ImageLoader();

	public static ImageLoader getInstance() {
		return instance;
	}

	public void init(ImageLoaderConfiguration configuration) {
		com.nostra13.universalimageloader.core.ImageLoader.getInstance().init(configuration.configuration);
	}
}
