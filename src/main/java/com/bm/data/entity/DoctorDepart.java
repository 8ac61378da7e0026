/*
 * A department name with its doctor count; the count stays a string, so callers parse it before
 * doing arithmetic.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 医生科室.
 */
public class DoctorDepart implements Serializable {

	public String name;
	public String doctorNum; // 科室医生数

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

}
