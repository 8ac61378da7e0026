package com.bm.callback2;

import java.util.Map;

/**
 * 消息发送者,需自行实现发送方法
 */
public interface MessageSender {

    /**
     * 消息类型
     */
    enum MessageType {
        /**
         * Constants are lowercase, so renaming one changes its name() and valueOf() string.
         */
        emoji,
        file_video,
        file_audio,
        file_image,
        file,
        text
    }

    /**
     * 发送消息
     * @param content 消息内容
     * @param type 消息类型
     * @param args 参数
     */
    void send(String content, MessageType type, Map<String, Object> args);
}
