/*
 * Holds one doctor as Gson reads it from server JSON, with every field kept as a string and no
 * numeric conversion. Implementing HasNameAndHead lets the generic name-and-avatar adapters list a
 * doctor beside other contacts. Being Serializable, the object can be written with Java
 * serialization, and the JSON form is used when it is stored as a contact.
 */
package com.bm.data.entity;

import com.bm.data.entity.interfaces.HasNameAndHead;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * 医生 (app/composition getFriendsByID, app/doctor ...); 作为联系人时整个对象以 JSON 存在 ContactInfo.extra 中.
 */
public class Doctor implements HasNameAndHead, Serializable {

	public String doctorid;
	public String sub_uid; // 关系中的对方id, doctorid 为空时使用
	public String doctorname;
	public String doctoridimg; // 头像地址
	public String doctormail;
	public String sex;
	public String hospitalname;
	public String deptname;
	public String technical; // 职称
	public String goodAt; // 擅长
	public String descr; // 简介
	public String mobilephone;
	/**
	 * Gson fills this field from the JSON key u_voip_account, not from the field name, so the
	 * field can be renamed but the annotation must keep that key.
	 */
	@SerializedName("u_voip_account")
	public String voipAccount;
	public String visitingTime; // 出诊时间
	public String virtualMoney; // 咨询价格
	public String unit; // 每次咨询时长
	public String groupName;
	public String states; // 关系状态
	public String relationState; // 与当前用户的关系状态

	public String getDoctorid() {
		return doctorid;
	}

	public void setDoctorid(String doctorid) {
		this.doctorid = doctorid;
	}

	public String getDoctorname() {
		return doctorname;
	}

	public void setDoctorname(String doctorname) {
		this.doctorname = doctorname;
	}

	public String getDoctoridimg() {
		return doctoridimg;
	}

	public void setDoctoridimg(String doctoridimg) {
		this.doctoridimg = doctoridimg;
	}

	public String getDoctormail() {
		return doctormail;
	}

	public String getSex() {
		return sex;
	}

	public String getHospitalname() {
		return hospitalname;
	}

	public String getDeptname() {
		return deptname;
	}

	public String getTechnical() {
		return technical;
	}

	public String getGoodAt() {
		return goodAt;
	}

	public String getDescr() {
		return descr;
	}

	public String getMobilephone() {
		return mobilephone;
	}

	public String getVoipAccount() {
		return voipAccount;
	}

	public String getVisitingTime() {
		return visitingTime;
	}

	public String getVirtualMoney() {
		return virtualMoney;
	}

	public String getUnit() {
		return unit;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setRelationState(String relationState) {
		this.relationState = relationState;
	}

	@Override
	public String getName() {
		// Display name for HasName callers; this is null when the server sent no doctorname.
		return doctorname;
	}

	@Override
	public String getHead() {
		// The avatar address that adapters load the head image from.
		return doctoridimg;
	}

}
