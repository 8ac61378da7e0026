/*
 * Allows access only if the local data store records a first doctor for this user, and otherwise
 * shows the no-primary-doctor prompt.
 */
package com.bm.ui.util.access;

import android.app.Activity;

import com.bm.data.entity.UserInfo;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class PrimaryDoctorCheck extends AccessChecker {

	public PrimaryDoctorCheck(Activity activity, UserInfo userInfo) {
		super(activity, userInfo);
	}

	@Override
	public boolean check() {
		// Looks up by user id through the LocalDataManager taken in the base constructor.
		boolean allow = dataStore.hasFirstDoctor(userInfo.getId());
		if (!allow) {
			Util.showDialog(dialogConfig);
		}
		return allow;
	}

	@Override
	protected int getTitleResId() {
		return R.string.notification;
	}

	@Override
	protected int getMessageResId() {
		return R.string.tip_no_primery_doctor;
	}

	@Override
	protected boolean isCancelable() {
		return true;
	}

}
