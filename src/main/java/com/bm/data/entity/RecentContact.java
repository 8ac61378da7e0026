/*
 * One row of the recent-contact list: the contact (cid), the user it belongs to (owner), and the
 * latest message text with its time. Because owner ties the row to a user, two users who chat with
 * the same contact get separate rows.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 最近联系人, 本地表 Table_RecentContact.
 */
public class RecentContact implements Serializable {

	public String id;
	public String cid; // 联系人id
	public String owner; // 所属用户
	public String message; // 最后一条消息
	public String lastestMessageTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getOwner() {
		return owner;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getLastestMessageTime() {
		return lastestMessageTime;
	}

	public void setLastestMessageTime(String lastestMessageTime) {
		this.lastestMessageTime = lastestMessageTime;
	}

}
