/*
 * Formatter that turns text the file-type check reports as an image file into the localized image
 * string; null or empty text is never accepted.
 */
package com.bm.adapter.formatter;

import android.content.Context;
import android.text.TextUtils;

import com.bm.util.FileTypeUtils;
import com.example.zenvemex.R;

public class ImageFileFormatter implements Formatter{
    private Context context;

    public ImageFileFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String format(String text) {
        return context.getString(R.string.image);
    }

    @Override
    public boolean accepts(String text) {
        return TextUtils.isEmpty(text) ? false : FileTypeUtils.isImageFile(text);
    }
}
