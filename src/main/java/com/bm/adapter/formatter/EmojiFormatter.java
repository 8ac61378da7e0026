/*
 * Formatter that runs text through the emoji parser and returns the parsed result as a plain
 * string; it accepts every input, null included.
 */
package com.bm.adapter.formatter;

import android.content.Context;

import com.bm.ui.util.emoji.EmojiHelper;

public class EmojiFormatter implements Formatter{
    private Context context;

    public EmojiFormatter(Context context) {
        this.context = context;
    }

    @Override
    public String format(String text) {
        return EmojiHelper.parseEmoji(context, text, -2, false).toString();
    }

    @Override
    public boolean accepts(String text) {
        return true;
    }

}
