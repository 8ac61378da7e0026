/*
 * A friend request or relationship notice that travels over instant messaging and is also kept as
 * a local row. Each party appears twice: by voip account in from and to, and by user id in fromuid
 * and touid, which the local table is queried by. realname and head copy the sender's profile, so
 * a notice can be shown without looking the sender up.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 好友请求/关系通知, 经即时消息发送; 本地表 Table_FriendshipMessage (按 _touid 查询).
 */
public class FriendshipMessage implements Serializable {

	public String id;
	public String type; // from, agree, remove, agreelocal ...
	public String from; // 发送方 voip 账号
	public String to; // 接收方 voip 账号
	/**
	 * User id of the sender; it pairs with from, which holds the same party's voip account.
	 */
	public String fromuid;
	public String touid;
	public String realname; // 发送方昵称
	public String head; // 发送方头像
	public String message;
	public String time;
	public String isReaded;

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getFromuid() {
		return fromuid;
	}

	public void setFromuid(String fromuid) {
		this.fromuid = fromuid;
	}

	public String getTouid() {
		return touid;
	}

	public void setTouid(String touid) {
		this.touid = touid;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getHead() {
		return head;
	}

	public void setHead(String head) {
		this.head = head;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public void setIsReaded(String isReaded) {
		this.isReaded = isReaded;
	}

}
