// Stands in for the Universal Image Loader's ImageLoadingListener under the obfuscated package.
package com.b.a.b.f;

import android.graphics.Bitmap;
import android.view.View;

import com.b.a.b.a.FailReason;
import com.b.a.b.a.b;

/**
 * The loader calls the short names: a(uri, view) when loading starts, b(uri, view) when it is
 * cancelled, and the two a overloads on success and failure, which pass on to
 * onLoadingComplete and onLoadingFailed.
 */
public interface ImageLoadingListener {

	void a(String imageUri, View view);

	void b(String imageUri, View view);

	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	default void a(String imageUri, View view, Bitmap loadedImage) {
		onLoadingComplete(imageUri, view, loadedImage);
	}

	default void a(String imageUri, View view, b failReason) {
		onLoadingFailed(imageUri, view, failReason);
	}
}
