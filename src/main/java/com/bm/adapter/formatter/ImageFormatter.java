/*
 * Formatter that turns text the message check reports as image-URL content into the localized
 * image string, the same output as the image-file formatter.
 */
package com.bm.adapter.formatter;

import android.content.Context;
import android.text.TextUtils;

import com.bm.util.MessageUtils;
import com.example.zenvemex.R;

public class ImageFormatter implements Formatter {
    private Context context;

    public ImageFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String format(String text) {
        return context.getString(R.string.image);
    }

    @Override
    public boolean accepts(String text) {
        return TextUtils.isEmpty(text) ? false : MessageUtils.isImageUrlContent(text);
    }

}
