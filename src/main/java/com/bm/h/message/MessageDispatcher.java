/*
 * Singleton that passes each incoming message to its handlers in order until one returns true; the
 * handler list is created on the first getInstance call.
 */
package com.bm.h.message;

import android.content.Context;

import com.yuntongxun.ecsdk.ECMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息分发器，把不同类型的消息分发给相应的处理器
 *
 */
public class MessageDispatcher implements MessageHandler {

	private static List<MessageHandler> handlers = null;
	
	private static final MessageDispatcher instance = new MessageDispatcher();

	private MessageDispatcher() {
	}

	public static MessageDispatcher getInstance(Context context) {
		if (handlers == null) {
			handlers = new ArrayList<MessageHandler>();
			init(context);
		}
		return instance;
	}
	
	private static void init(Context context)  {
		// Resend handling runs first and always returns false, so it can rewrite a message before
		// the friendship handler sees it.
		handlers.add(new ResendMessageHandler(context));
		handlers.add(new FriendshipMessageHandler(context));
	}

	@Override
	public boolean handle(ECMessage message) {
		for (MessageHandler handler : handlers) {			
			if (handler.handle(message)) {
				return true;
			}
		}
		return false;
	}
}
