package com.bm.h.message;

import android.content.Context;

import com.bm.data.entity.ui.ResendMessage;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;

public class ResendMessageHandler implements MessageHandler {

	public ResendMessageHandler(Context context) {
	}

	@Override
	public boolean handle(ECMessage message) {
		if (ECMessage.Type.TXT == message.getType()) {
			ResendMessage rm = parseResendMessage(message.getBody().toString());
			// A resend message is rewritten in place: its time comes from rm.time and its body is
			// replaced by rm.message. It then goes on as an ordinary text message.
			if (rm != null && "resend".equals(rm.type)) {
				message.setMsgTime(TimeUtils.parseDateTime(rm.time)
						.getTime());
				message.setBody(new ECTextMessageBody(rm.message));
			}
		}
		return false;
	}

	private ResendMessage parseResendMessage(String message) {
		try {
			// Only strings wrapped in braces are parsed; errors are swallowed and give null.
			if (message.startsWith("{") && message.endsWith("}")) {
				return Util.getGson().fromJson(message,
						new ResendTypeToken().getType());
			}
		} catch (Exception e) {
		}
		return null;
	}
}
