// Stands in for the obfuscated Universal Image Loader's ImageLoader; hands on to com.nostra13.universalimageloader.
package com.b.a.b;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.b.a.b.f.ImageLoadingListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {

	private static final d_2 instance = new d_2();

	/** The loader, set up by ImageLoader.getInstance().init. */
	public static d_2 a() {
		return instance;
	}

	public void a(String uri, ImageView imageView, c_2 options) {
		ImageLoader.getInstance().displayImage(uri, imageView, options.options);
	}

	public void a(String uri, ImageView imageView, c_2 options, ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(uri, imageView, options.options, wrap(listener));
	}

	public void a(String uri, com.b.a.b.e.a_2 imageAware, c_2 options, ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(uri, imageAware, options.options, wrap(listener));
	}

	private static com.nostra13.universalimageloader.core.listener.ImageLoadingListener wrap(final ImageLoadingListener listener) {
		if (listener == null) {
			return null;
		}
		return new com.nostra13.universalimageloader.core.listener.ImageLoadingListener() {
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				listener.a(imageUri, view);
			}

			@Override
			public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
				listener.a(imageUri, view, new com.b.a.b.a.b());
			}

			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				listener.a(imageUri, view, loadedImage);
			}

			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				listener.b(imageUri, view);
			}
		};
	}
}
