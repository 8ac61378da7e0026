/*
 * Event object pairing a TalkMessage with a free-form string, both set by the constructor and held
 * in public fields.
 */
package com.bm.data.entity.event;

import com.bm.data.entity.TalkMessage;

public class MessageNotifyEvent {

	public TalkMessage msg;
	public String customMessage;
	
	public MessageNotifyEvent(TalkMessage msg, String customMessage) {
		this.msg = msg;
		this.customMessage = customMessage;
	}
}
