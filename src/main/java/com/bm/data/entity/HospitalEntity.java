/*
 * A hospital as Gson reads it through HospitalApi, with address, phone and introduction for detail
 * display. For HasName lists it returns name, not hospitalname. These are separate fields, so a
 * list shows nothing if only hospitalname is filled.
 */
package com.bm.data.entity;

import com.bm.data.entity.interfaces.HasName;

import java.io.Serializable;

/**
 * 医院 (common/hospital).
 */
public class HospitalEntity implements HasName, Serializable {

	public String id;
	public String name;
	public String hospitalname;
	public String e_name; // 等级
	public String address;
	public String tel;
	public String introduce;

	public String getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public String getE_name() {
		return e_name;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public String getIntroduce() {
		return introduce;
	}

}
