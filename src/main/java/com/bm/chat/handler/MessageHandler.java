/*
 * The contract for one step in the message chain: return true to claim a message.
 */
package com.bm.chat.handler;

import android.content.Context;

import com.bm.data.entity.TalkMessage;

public interface MessageHandler {

    public abstract boolean handle(Context context, TalkMessage talkMessage);
}
