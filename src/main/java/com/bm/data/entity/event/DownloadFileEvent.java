/*
 * Event object carrying one TalkMessage in a public field.
 */
package com.bm.data.entity.event;

import com.bm.data.entity.TalkMessage;

public class DownloadFileEvent {

	public TalkMessage msg;
	
	public DownloadFileEvent(TalkMessage msg) {
		this.msg = msg;
	}
}
