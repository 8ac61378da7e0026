/*
 * Holds one user's profile as strings, filled by Gson, which maps the JSON keys named in the
 * @SerializedName annotations onto the fields. Most methods are plain accessors. The avatar is the
 * exception: it is kept in two parts. avatar holds the base path up to and including the last
 * slash, and u_img_filename holds the file name after it. setAvatar splits a full URL into these
 * two parts, and getAvatar joins them again. Through HasNameAndHead, getName returns username and
 * getHead returns the joined avatar. The class is Serializable, so every field, including the
 * credential fields, is part of its serialized form.
 */
package com.bm.data.entity;

import com.bm.data.entity.interfaces.HasNameAndHead;
import com.bm.util.Util;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfo implements HasNameAndHead, Serializable{

	/**
	 * Read from JSON key "u_id".
	 */
	@SerializedName("u_id")
	public String	id;
	
	public String	password	;
	
	/**
	 * Fed from key "u_clound_account", whose name differs from the field name.
	 */
	@SerializedName("u_clound_account")
	public String	subAccountid	;
	
	/**
	 * Fed from key "u_clound_password".
	 */
	@SerializedName("u_clound_password")
	public String	subToken	;
	
	@SerializedName("u_voip_account")
	public String	voipAccount;
	
	@SerializedName("u_voip_password")
	public String	voipPwd		;
	
	/** 头像地址 **/
	@SerializedName("u_img_url")
	public String	avatar		;
	
	/** 用户名 **/
	@SerializedName("u_realname")
	public String	username	;

	@SerializedName("u_sex")
	public String	sex	;

	/** 用户邮箱地址  **/
	@SerializedName("u_email")
	public String	email	;
	
	@SerializedName("u_province")
	public String	area	;
	
	@SerializedName("u_birthday")
	public String	userbirthday	;
	
	@SerializedName("baby_birthday")
	public String	childbirthday	;
	
	@SerializedName("u_mobile")
	public String	usermobile	;

	@SerializedName("u_address")
	public String	address	;
	
	@SerializedName("u_hight")
	public String	height	;
	
	@SerializedName("u_weight")
	public String	weight	;
	
	@SerializedName("u_level")
	public String	VipLevel	;
	
	/** 拥有的虚拟货币的数量  **/
	@SerializedName("u_paypoints")
	public String	VirtualMoney	;

	/**
	 * Fed from key "redis_session_id".
	 */
	@SerializedName("redis_session_id")
	public String sessionKey;
	
	/**
	 * File-name part of the avatar, joined after avatar by getAvatar. setAvatar writes it together
	 * with avatar.
	 */
	public String u_img_filename		;
	
	public String u_class		;//用户分类
	public String u_reg_class		;//注册渠道
	public String u_payaccount ;//支付账户
	public String u_reg_datetime ;//上次登陆时间
	/**
	 * The trailing note on this field says it is filled from a contact list reply.
	 */
	public String states;//关系状态 (in a contact list reply)
	
	public String u_alias ;//昵称
	public String u_qq ;//QQ号码
	public String u_edu_class ;//教育情况
	public String u_income_class ;//收入情况
	public String u_work_infor ;//工作情况
	public String u_marital_status ;//婚姻状态
	public String u_is_car ;//是否购车
	public String u_is_pet ;//是否养宠物
	public String baby_sex ;//宝宝性别
	public String baby_weight ;//宝宝体重
	public String baby_hight ;//宝宝身高
	public String u_city ;//城市
	
	/**
	 * Has no annotation or other code that sets it, apart from setGroupName.
	 */
	public String groupName;
	
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getArea() {
		return area;
	}
	public void setArea(String area) {
		this.area = area;
	}
	public String getUserbirthday() {
		return userbirthday;
	}
	public void setUserbirthday(String userbirthday) {
		this.userbirthday = userbirthday;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getChildbirthday() {
		return childbirthday;
	}
	public void setChildbirthday(String childbirthday) {
		this.childbirthday = childbirthday;
	}
	public String getUsermobile() {
		return usermobile;
	}
	public void setUsermobile(String usermobile) {
		this.usermobile = usermobile;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	/**
	 * The public fields can also be written directly, so values set here and values set through
	 * the fields share the same storage.
	 */
	public String getVipLevel() {
		return VipLevel;
	}
	/**
	 * The parameter differs from the field only in case, so the plain assignment without this
	 * already targets the field.
	 */
	public void setVipLevel(String vipLevel) {
		VipLevel = vipLevel;
	}
	public String getVirtualMoney() {
		return VirtualMoney;
	}
	public void setVirtualMoney(String virtualMoney) {
		VirtualMoney = virtualMoney;
	}

	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getAvatar() {
		StringBuffer buffer = new StringBuffer();
		if(!Util.isNullString(avatar)) buffer.append(avatar);
		if(!Util.isNullString(u_img_filename)) {
			if(!buffer.toString().endsWith("/") && !u_img_filename.startsWith("/") ) buffer.append("/");
			buffer.append(u_img_filename);
		}
		return buffer.toString();
	}
	public void setAvatar(String avatar) {
		if(!Util.isNullString(avatar) && avatar.contains("/")) {
			try {
				this.avatar = avatar.substring(0,avatar.lastIndexOf("/") + 1);
				this.u_img_filename = avatar.substring(avatar.lastIndexOf("/") + 1);
				
				
			} catch (Exception e) {

			}
		}
	}
	public String getSubAccountid() {
		return subAccountid;
	}
	public void setSubAccountid(String subAccountid) {
		this.subAccountid = subAccountid;
	}
	public String getSubToken() {
		return subToken;
	}
	public void setSubToken(String subToken) {
		this.subToken = subToken;
	}
	public String getVoipAccount() {
		return voipAccount;
	}
	public void setVoipAccount(String voipAccount) {
		this.voipAccount = voipAccount;
	}
	public String getVoipPwd() {
		return voipPwd;
	}
	public void setVoipPwd(String voipPwd) {
		this.voipPwd = voipPwd;
	}

	public String getU_class() {
		return u_class;
	}
	public void setU_class(String u_class) {
		this.u_class = u_class;
	}
	public String getU_reg_class() {
		return u_reg_class;
	}
	public void setU_reg_class(String u_reg_class) {
		this.u_reg_class = u_reg_class;
	}
	public String getU_payaccount() {
		return u_payaccount;
	}
	public void setU_payaccount(String u_payaccount) {
		this.u_payaccount = u_payaccount;
	}
	public String getU_reg_datetime() {
		return u_reg_datetime;
	}
	public void setU_reg_datetime(String u_reg_datetime) {
		this.u_reg_datetime = u_reg_datetime;
	}
	public String getU_alias() {
		return u_alias;
	}
	public void setU_alias(String u_alias) {
		this.u_alias = u_alias;
	}
	public String getU_qq() {
		return u_qq;
	}
	public void setU_qq(String u_qq) {
		this.u_qq = u_qq;
	}
	public String getU_edu_class() {
		return u_edu_class;
	}
	public void setU_edu_class(String u_edu_class) {
		this.u_edu_class = u_edu_class;
	}
	public String getU_income_class() {
		return u_income_class;
	}
	public void setU_income_class(String u_income_class) {
		this.u_income_class = u_income_class;
	}
	public String getU_work_infor() {
		return u_work_infor;
	}
	public void setU_work_infor(String u_work_infor) {
		this.u_work_infor = u_work_infor;
	}
	public String getU_marital_status() {
		return u_marital_status;
	}
	public void setU_marital_status(String u_marital_status) {
		this.u_marital_status = u_marital_status;
	}
	public String getU_is_car() {
		return u_is_car;
	}
	public void setU_is_car(String u_is_car) {
		this.u_is_car = u_is_car;
	}
	public String getU_is_pet() {
		return u_is_pet;
	}
	public void setU_is_pet(String u_is_pet) {
		this.u_is_pet = u_is_pet;
	}
	public String getBaby_sex() {
		return baby_sex;
	}
	public void setBaby_sex(String baby_sex) {
		this.baby_sex = baby_sex;
	}
	public String getBaby_hight() {
		return baby_hight;
	}
	public void setBaby_hight(String baby_hight) {
		this.baby_hight = baby_hight;
	}
	public String getBaby_weight() {
		return baby_weight;
	}
	public void setBaby_weight(String baby_weight) {
		this.baby_weight = baby_weight;
	}
	
	
	public String getU_city() {
		return u_city;
	}
	public void setU_city(String u_city) {
		this.u_city = u_city;
	}
	
	public String getSessionKey() {
		return sessionKey;
	}
	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}
	public String getGroupName() {
			return groupName;
	}
	
	public void setGroupName(String groupName) {
			this.groupName = groupName;
	}
	@Override
	public String getName() {
		return getUsername();
	}
	@Override
	public String getHead() {
		return getAvatar();
	}
	
	
}
