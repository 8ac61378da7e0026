/*
 * Runs incoming chat messages through an ordered list of handlers, and stops at the first one that
 * reports it processed the message. The list is static and filled once by the private constructor,
 * which runs when INSTANCE is initialised. handlers is declared before INSTANCE so the list
 * already exists when the constructor adds to it; swapping the two declarations would make the add
 * fail.
 */
package com.bm.chat.handler;

import android.content.Context;

import com.bm.data.entity.TalkMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageHandlerChain implements MessageHandler {

    private static final List<MessageHandler> handlers = new ArrayList<>();
    private static final MessageHandlerChain INSTANCE = new MessageHandlerChain();

    private MessageHandlerChain() {
        handlers.add(new FreechatMessageHandler());
    }

    public static MessageHandlerChain getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean handle(Context context, TalkMessage talkMessage) {
        boolean processed = false;

        // Handlers are tried in the order they were added; at present that is only
        // FreechatMessageHandler.
        for (MessageHandler handler : handlers) {
            if(handler.handle(context, talkMessage)) {
                processed = true;
                break;
            }
        }

        // False when no handler claims the message, leaving the caller to deal with it.
        return processed;
    }
}
