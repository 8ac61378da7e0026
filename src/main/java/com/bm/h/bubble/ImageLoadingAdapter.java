/*
 * Image-load callback for image bubbles that, once a bitmap arrives, resizes the view to the
 * bitmap's width and height through ImageSizer before the base class's completion handling runs.
 */
package com.bm.h.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bm.ui.util.ImageSizer;

class ImageLoadingAdapter extends ImageSizer {

	final ImageBubbleRenderer renderer;
	
	ImageLoadingAdapter(ImageBubbleRenderer renderer, Context context, ImageView imageView) {
		super(context, imageView);
		this.renderer = renderer;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
	{
		resizeToFit(view, loadedImage.getWidth(), loadedImage.getHeight());
		super.onLoadingComplete(imageUri, view, loadedImage);
	}
}
