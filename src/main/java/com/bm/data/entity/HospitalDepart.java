/*
 * One hospital department (e_name) with its doctor count as a string, read by Gson through
 * DepartService.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 医院科室及医生数 (app/composition hospitalDeptCount).
 */
public class HospitalDepart implements Serializable {

	public String e_name; // 科室名
	public String count;

	public String getE_name() {
		return e_name;
	}

	public String getCount() {
		return count;
	}

}
