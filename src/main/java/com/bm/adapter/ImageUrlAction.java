/*
 * Subscriber action at the end of the image-URL stream. It keeps the holder and the target
 * ImageView it was created with. For each full URL emitted, it calls the holder's loadImage, which
 * starts the Universal Image Loader request for that view.
 */
package com.bm.adapter;

import android.widget.ImageView;

import rx.functions.Action1;

final  class ImageUrlAction implements Action1 {
	private final CogNewsRxAdapter.CogNewsRxHolder holder;
	private final ImageView imageView;

	private ImageUrlAction(CogNewsRxAdapter.CogNewsRxHolder holder, ImageView imageView) {
		this.holder = holder;
		this.imageView = imageView;
	}

	public static Action1 create(CogNewsRxAdapter.CogNewsRxHolder holder, ImageView imageView) {
		return new ImageUrlAction(holder, imageView);
	}

	private static Action1 newInstance(CogNewsRxAdapter.CogNewsRxHolder holder, ImageView imageView) {
		return new ImageUrlAction(holder, imageView);
	}

	@Override
	public void call(Object p0) {
		holder.loadImage(imageView, (String) p0);
	}
}
