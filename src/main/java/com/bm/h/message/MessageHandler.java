package com.bm.h.message;

import com.yuntongxun.ecsdk.ECMessage;

/**
 * Implementations are tried in order by MessageDispatcher until one accepts the message.
 */
public interface MessageHandler {

	/**
	 * 处理消息
	 * @param message 待处理的消息
	 * @return true表示已经处理完毕，false表示请调用下一个handler来执行
	 */
	public boolean handle(ECMessage message);
}
