/*
 * Handles text messages whose body is a friendship payload: text that passes
 * Util.matchesChatMessage has escaped quotes unescaped and is parsed with Gson into a
 * FriendshipMessage, which is posted on the default EventBus and ends dispatch.
 */
package com.bm.h.message;

import android.content.Context;

import com.bm.data.entity.FriendshipMessage;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

import de.greenrobot.event.EventBus;

public class FriendshipMessageHandler implements MessageHandler {

	public FriendshipMessageHandler(Context context) {
	}
	
	@Override
	public boolean handle(ECMessage message) {
		if (ECMessage.Type.TXT == message.getType()) {
			FriendshipMessage fm = parseFriendshipMessage(((ECTextMessageBody) message.getBody()).getMessage());
			if (fm != null) {
				EventBus.getDefault().post(fm);
				return true;
			}
		}
		return false;
	}
	
	private FriendshipMessage parseFriendshipMessage(String message) {
		try {
			if (Util.matchesChatMessage(message)) {
				// Each backslash-quote becomes a plain quote so escaped JSON can be parsed.
				message = message.replace("\\\"", "\"");
				Logger.verbose("替换之后的message："+ message );
				return Util.getGson().fromJson(message, new FriendshipTypeToken().getType());
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
