/*
 * Shared formatter chain: one instance over a static handler list, filled with the image,
 * image-file, audio and emoji formatters on the first getInstance call. format passes text through
 * each handler, in list order, whose accepts returns true, and each result feeds the next
 * handler's test.
 */
package com.bm.adapter.formatter;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class FormatChain implements Formatter{
    private static final FormatChain instance = new FormatChain();
    private static List<Formatter> handlers = new ArrayList<Formatter>();

    private FormatChain() {

    }
    public static FormatChain getInstance(Context context) {
        // Defaults are added only while the list is empty, so the first Context passed is kept;
        // unregistering every handler makes the next call add them again.
        if (handlers.size() == 0) {
            handlers.add(new ImageFormatter(context));
            handlers.add(new ImageFileFormatter(context));
            handlers.add(new AudioFormatter(context));
            handlers.add(new EmojiFormatter(context));
        }
        return instance;
    }

    public void register(Formatter handler) {
        handlers.add(handler);
    }

    public void unregister(int index) {
        if (index < handlers.size()) {
            handlers.remove(index);
        }
    }

    @Override
    public String format(String text) {
        if (!TextUtils.isEmpty(text)) {
            // The emoji formatter accepts anything, so it runs on every non-empty text while it
            // stays in the list.
            for (Formatter e : handlers) {
                if (e.accepts(text)) {
                    text = e.format(text);
                }
            }
        }
        return text;
    }

    @Override
    public boolean accepts(String text) {
        return false;
    }
}
