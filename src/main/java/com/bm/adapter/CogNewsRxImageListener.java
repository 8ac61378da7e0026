/*
 * Image-loading callback for CogNewsRxAdapter rows. It makes the ImageView height follow the
 * aspect ratio of the loaded bitmap, and keeps the view at zero height while a load is running and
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

class CogNewsRxImageListener extends ImageSizer {
    final CogNewsRxAdapter.CogNewsRxHolder holder;

    CogNewsRxImageListener(CogNewsRxAdapter.CogNewsRxHolder holder, Context context, ImageView imageView) {
        super(context, imageView);
        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        Logger.verbose("ImageLoader_imageSize:" + loadedImage.getWidth() + " * " + loadedImage.getHeight());
        // Scales height to the view's current width; for example, width 600 and a 300x200 bitmap
        // give 600*200/300 = 400.
        int imageHeight = view.getWidth() * loadedImage.getHeight() / loadedImage.getWidth();
        setImageHeight(view, imageHeight);
        super.onLoadingComplete(imageUri, view, loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // A failed load leaves the view at zero height instead of keeping an empty box of an old
        // size.
        setImageHeight(view, 0);
        super.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // Collapsing the view at the start stops a recycled row from keeping the previous image's
        // height.
        setImageHeight(view, 0);
        super.onLoadingStarted(imageUri, view);
    }
}
