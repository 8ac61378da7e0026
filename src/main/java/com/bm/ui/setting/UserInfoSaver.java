/*
 * Holds the profile values a save sent; refresh copies them into activity.userInfo, registers that
 * object as the app's current user and then turns the save button off.
 */
package com.bm.ui.setting;

import com.bm.callback2.Refresher;
import com.bm.data.entity.UserInfo;

/**
 * 资料保存成功后：把提交的值写回当前用户并保存，保存按钮恢复为不可用
 */
class UserInfoSaver implements Refresher {
	final UserInfoActivity activity;
	final String name;
	final String address;
	final String birthday;
	final String weight;
	final String height;
	final String dueDate;

	UserInfoSaver(UserInfoActivity activity, String name, String address, String birthday,
			String weight, String height, String dueDate) {
		this.activity = activity;
		this.name = name;
		this.address = address;
		this.birthday = birthday;
		this.weight = weight;
		this.height = height;
		this.dueDate = dueDate;
	}

	@Override
	public void refresh() {
		// The activity's own object is edited, not a copy, so the page's userInfo already holds
		// the saved values.
		UserInfo user = activity.userInfo;
		user.setUsername(name);
		user.setAddress(address);
		user.setUserbirthday(birthday);
		user.setWeight(weight);
		user.setHeight(height);
		user.setChildbirthday(dueDate);
		activity.getApp().setCurrentUser(user);
		activity.setSaveEnabled(false);
	}
}
