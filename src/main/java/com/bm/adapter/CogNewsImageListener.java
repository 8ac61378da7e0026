/*
 * Image-loading callback for CogNewsListAdapter rows. It resizes the ImageView to match the aspect
 * ratio of the loaded bitmap, and collapses the view to zero height while a load is running and
 * after a load fails.
 */
package com.bm.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bm.ui.util.ImageSizer;
import com.bm.util.Logger;
import com.nostra13.universalimageloader.core.assist.FailReason;

class CogNewsImageListener extends ImageSizer {
    final CogNewsListAdapter adapter;

    CogNewsImageListener(CogNewsListAdapter adapter, Context context, ImageView imageView) {
        super(context, imageView);
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Logger.verbose("ImageLoader_imageSize:" + loadedImage.getWidth() + " * " + loadedImage.getHeight());
        // The height is scaled from the view's current width; for example, width 720 and a 400x300
        // bitmap give 720*300/400 = 540.
        int imageHeight = view.getWidth() * loadedImage.getHeight() / loadedImage.getWidth();
        setImageHeight(view, imageHeight);
        super.onLoadingComplete(imageUri, view, loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        setImageHeight(view, 0);
        super.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Collapsing the view at the start keeps a recycled row from holding the previous image's
        // height until the new image arrives.
        setImageHeight(view, 0);
        super.onLoadingStarted(imageUri, view);
    }
}
