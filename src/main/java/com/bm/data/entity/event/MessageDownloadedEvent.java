/*
 * Event object wrapping one TalkMessage, read and replaced through its getter and setter.
 */
package com.bm.data.entity.event;

import com.bm.data.entity.TalkMessage;

public class MessageDownloadedEvent {

	private TalkMessage msg;
	
	public MessageDownloadedEvent(TalkMessage msg) {
		this.msg = msg;
	}

	public TalkMessage getMsg() {
		return msg;
	}

	public void setMsg(TalkMessage msg) {
		this.msg = msg;
	}
}
