/*
 * One weight entry stored in the local weight table served by WeightProvider. Values stay strings,
 * so callers parse weight and growweigth before computing with them. name holds the user's phone
 * number, which is how one user's records are picked out.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 体重记录, 本地表 Table_Weight (_name 为用户手机号).
 */
public class Weight implements Serializable {

	public String id;
	public String name; // 用户手机号
	public String date;
	public String week; // 孕周
	public String weight;
	public String growweigth; // 增长的体重

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getGrowweigth() {
		return growweigth;
	}

	public void setGrowweigth(String growweigth) {
		this.growweigth = growweigth;
	}

}
