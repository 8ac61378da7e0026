/*
 * Reminder entity stored by BabyPlanNotificationDao. Each public field becomes a text column with
 * a leading underscore, for example circleType as "_circleType", and id is the "_id" key. clone()
 * is Object's shallow copy, which is enough here because every field is a String or an int.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 宝宝计划提醒, 本地表 Table_BabyPlanNotification (按 _id, _phone, _stage 查询).
 */
public class BabyPlanNotification implements Serializable, Cloneable {

	/**
	 * The key read by idOf; update and key-based delete match on it.
	 */
	public String id;
	public String phone; // 所属用户
	public String name; // 提醒内容
	public String time; // 提醒时间 HH:mm
	public int circleType; // 0 只提醒一次, 其余为重复周期
	public int stage; // 所属阶段
	public int flag;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getCircleType() {
		return circleType;
	}

	public void setCircleType(int circleType) {
		this.circleType = circleType;
	}

	public void setStage(int stage) {
		this.stage = stage;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
}
