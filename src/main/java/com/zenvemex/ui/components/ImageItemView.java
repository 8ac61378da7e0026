/*
 * An ImageView that holds an image address. A non-http address is a local file: it is decoded and
 * shown at once, and stays pending until applyPendingChange swaps in the uploaded address.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bm.util.FileUploader;

/**
 * One picked image. A local file shown here is a pending change until applyPendingChange uploads
 * it; the url is then the uploaded address.
 */
public class ImageItemView extends ImageView {

	private String url;
	private boolean pending;

	public ImageItemView(Context context) {
		super(context);
	}

	public void setUrl(String url) {
		this.url = url;
		// Any value not starting with http counts as local, so /sdcard/a.jpg is pending and
		// decoded. An http address or null is stored without changing the image.
		pending = url != null && !url.startsWith("http");
		if (pending) {
			setImageBitmap(BitmapFactory.decodeFile(url));
		}
	}

	public String getUrl() {
		return url;
	}

	public boolean hasPendingChange() {
		return pending;
	}

	/**
	 * Uploads the local file; on failure the local path stays and the change stays pending.
	 */
	public void applyPendingChange() {
		String uploaded = FileUploader.uploadImage(url);
		if (uploaded != null) {
			url = uploaded;
			pending = false;
		}
	}
}
