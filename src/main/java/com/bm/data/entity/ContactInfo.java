/*
 * Contact row as stored by ContactDao, each field a string column with a leading underscore.
 * ContactDao finds rows by phone and username, searches realname and username with LIKE, and
 * replaces a row on insert when the id matches.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 通讯录联系人, 本地表 Table_ContactInfo: _phone 为所属用户id, _username 为联系人的用户id, _type/_group 为分组 (doctor, friend, firstdoctor, public), _status 为关系状态 ("3" 为已确认).
 */
public class ContactInfo implements Serializable {

	/**
	 * Key column _id. ContactDao.insert first deletes any existing row with the same id, so equal
	 * ids mean the same contact.
	 */
	public String id; // md5(分组+联系人id+所属用户id)
	public String phone; // 所属用户id
	public String username; // 联系人的用户id
	/**
	 * ContactDao.search matches this field, together with username, using LIKE.
	 */
	public String realname;
	public String headPath; // 头像地址
	public String gender;
	public String mail;
	public String group;
	public String type;
	/**
	 * Compared as text: ContactDao.search returns only rows whose status is exactly "3".
	 */
	public String status;
	public String voipAccount;
	public String extra; // 联系人原始数据 (Doctor/UserInfo 的 JSON)

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public String getHeadPath() {
		return headPath;
	}

	public void setHeadPath(String headPath) {
		this.headPath = headPath;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getGroup() {
		return group;
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getVoipAccount() {
		return voipAccount;
	}

	public void setVoipAccount(String voipAccount) {
		this.voipAccount = voipAccount;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

}
