/*
 * Wraps the FriendshipMessage just received, so subscribers can read its type and sender.
 */
package com.bm.data.entity.event;

import com.bm.data.entity.FriendshipMessage;

/**
 * 收到好友请求或关系通知
 */
public class FriendshipNotifyEvent {

	public FriendshipMessage message;

	public FriendshipNotifyEvent(FriendshipMessage message) {
		this.message = message;
	}
}
