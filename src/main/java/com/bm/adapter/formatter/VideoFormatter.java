/*
 * Formatter that replaces text the file-type check reports as video with the localized video
 * string; the chain's defaults leave it out, so it runs only if registered.
 */
package com.bm.adapter.formatter;

import android.content.Context;
import android.text.TextUtils;

import com.bm.util.FileTypeUtils;
import com.example.zenvemex.R;

public class VideoFormatter implements Formatter{
    private Context context;

    public VideoFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String format(String text) {
        return context.getString(R.string.video);
    }

    @Override
    public boolean accepts(String text) {
        return TextUtils.isEmpty(text) ? false : FileTypeUtils.isVideoFile(text);
    }
}
