/*
 * Allows the 24-hour-doctor feature only for users whose VIP level parses to a positive number;
 * the logic matches ConsultPdVipCheck and only the message differs.
 */
package com.bm.ui.util.access;

import android.app.Activity;

import com.bm.data.entity.UserInfo;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class VipLevelCheck extends AccessChecker {

	public VipLevelCheck(Activity activity, UserInfo userInfo) {
		super(activity, userInfo);
	}

	@Override
	public boolean check() {
		int level = 0;
		try {
			// A parse failure or null level keeps level at 0, so "1" passes and "x" is denied.
			level = Integer.parseInt(userInfo.getVipLevel());
		} catch (Exception ex) {

		}
		boolean allow = level > 0;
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
		return R.string.tip_24hdoctor_novip;
	}

	@Override
	protected boolean isCancelable() {
		return true;
	}

}
