/*
 * Checklist item of the baby plan, stored by BabyPlanRecordDao with each field as an "_" column.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 宝宝计划记录, 由 assets/babyplan.json 读入, 存于 Table_BabyPlanRecord (按 _phone, _type, _checked 查询).
 */
public class BabyPlanRecord implements Serializable {

	public String id;
	public String phone; // 所属用户
	public int type; // 所属天数/阶段
	public String name;
	public String desc; // 说明
	/**
	 * Stored as the text "true" or "false", so a query on _checked must compare against that text.
	 */
	public boolean checked; // 是否已完成

	public String getName() {
		return name;
	}

	public String getDesc() {
		return desc;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

}
