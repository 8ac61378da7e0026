/*
 * Formatter that replaces any text the file-type check reports as audio with the localized audio
 * string; the input's content plays no part in the output.
 */
package com.bm.adapter.formatter;

import android.content.Context;
import android.text.TextUtils;

import com.bm.util.FileTypeUtils;
import com.example.zenvemex.R;

public class AudioFormatter implements Formatter {
    private Context context;

    public AudioFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String format(String text) {
        return context.getString(R.string.audio);
    }

    @Override
    public boolean accepts(String text) {
        return TextUtils.isEmpty(text) ? false : FileTypeUtils.isAudioFile(text);
    }


}
