/*
 * Contract every chat-bubble renderer follows: draw a message into an ImageView for the given
 * side, or decline.
 */
package com.bm.h.bubble;

import android.widget.ImageView;

import com.bm.data.entity.TalkMessage;

public interface BubbleRenderer {

	enum Side { MESSAGE_LEFT, MESSAGE_RIGHT }
	
	/**
	 * 如果渲染由自己处理，则自行渲染并返回true，否则返回false
	 * @param message 消息
	 * @return 是否完成渲染
	 */
	public boolean tryRender(TalkMessage message, ImageView bubble, Side side);
	
}
