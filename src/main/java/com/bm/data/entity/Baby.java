/*
 * Holds one baby's profile, set all at once by the only constructor. There is no no-argument
 * constructor, and the public fields can still be changed directly.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 宝宝信息.
 */
public class Baby implements Serializable {

	public String name;
	public String head; // 头像地址
	public String birthday;
	public String gender;

	public String getName() {
		return name;
	}

	public String getHead() {
		return head;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getGender() {
		return gender;
	}

	public Baby(String name, String head, String birthday, String gender) {
		this.name = name;
		this.head = head;
		this.birthday = birthday;
		this.gender = gender;
	}

}
