/*
 * A snapshot of both unread counts, posted together. countAllExcludeFs returns messageCount alone,
 * so friendshipCount never enters that total.
 */
package com.bm.data.entity.event;

/**
 * 未读数变化: 未读消息数和待处理的好友请求数
 */
public class CountEvent {

	public int messageCount;

	public int friendshipCount;

	public CountEvent(int messageCount, int friendshipCount) {
		this.messageCount = messageCount;
		this.friendshipCount = friendshipCount;
	}

	/**
	 * 不含好友请求的未读数
	 */
	public int countAllExcludeFs() {
		return messageCount;
	}
}
