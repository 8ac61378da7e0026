// Stand-in for the Universal Image Loader copy repackaged inside the MeChat SDK: its own loader instance, handing on to the served UIL 1.9.5.
package com.belralio.nostra13.universalimageloader.core;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class ImageLoader extends com.nostra13.universalimageloader.core.ImageLoader {
	private static ImageLoader instance;

	protected ImageLoader() {
	}

	public static synchronized ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		return instance;
	}

	/** The SDK's copy sets itself up with the defaults on first use. */
	@Override
	public void displayImage(String uri, ImageView imageView, DisplayImageOptions options) {
		// Unlike Universal Image Loader, whose displayImage throws IllegalStateException until
		// init has been called with a configuration, this stub first initialises itself with the
		// default configuration built from the image view's application context.
		synchronized (this) {
			if (!isInited()) {
				init(ImageLoaderConfiguration.createDefault(imageView.getContext().getApplicationContext()));
			}
		}
		super.displayImage(uri, imageView, options);
	}
}
