/*
 * Singleton dispatcher that offers each message to the text, voice and image parts in that order
 * and returns the first non-null view, so each part's own type check decides which one renders it.
 * If no part matches, createView returns null. The part list is filled once in a static
 * initializer and shared by all callers.
 */
package com.bm.ui.util.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bm.data.entity.TalkMessage;

import java.util.ArrayList;
import java.util.List;

public class MessagePartRegistry implements MessageViewProvider {

    private static final MessagePartRegistry INSTANCE = new MessagePartRegistry();

    private MessagePartRegistry() {
    }

    private static final List<MessageViewProvider> PARTS = new ArrayList<MessageViewProvider>();

    static {
        PARTS.add(new TextMessagePart());
        PARTS.add(new VoiceMessagePart());
        PARTS.add(new ImageMessagePart());
    }

    public static MessagePartRegistry getInstance() {
        return INSTANCE;
    }

    @Override
    public View createView(Context context, ViewGroup convertView, TalkMessage message) {
        View view = null;
        for (MessageViewProvider mvp : PARTS) {
            view = mvp.createView(context, convertView, message);
            if (view != null) {
                return view;
            }
        }
        return view;
    }

}
