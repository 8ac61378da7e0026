/*
 * Image loading callback for ImageMessagePart that takes its sizing behaviour from ImageSizer;
 * onLoadingComplete only passes the result on to the superclass, and the creating part is kept in
 * owner.
 */
package com.bm.ui.util.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bm.ui.util.ImageSizer;

class ImageLoadListener extends ImageSizer {
    final ImageMessagePart owner;

    ImageLoadListener(ImageMessagePart imagemsgpart, Context context, ImageView imageView) {
        super(context, imageView);
        owner = imagemsgpart;
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        super.onLoadingComplete(s, view, bitmap);
    }
}
