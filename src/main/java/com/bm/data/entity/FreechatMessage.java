/*
 * Bundles one chat message with the sender's display name and avatar location; the constructor
 * just stores all three as given.
 */
package com.bm.data.entity;

/**
 * 消息体类
 * 
 */
public class FreechatMessage {

    /**
     * 消息体
     */
    public TalkMessage message;

    /**
     * 用户名
     */
    public String username;

    /**
     * 用户头像 url
     */
    public String avatar;

    public FreechatMessage(TalkMessage message, String username, String avatar) {
        super();
        this.message = message;
        this.username = username;
        this.avatar = avatar;
    }

}
