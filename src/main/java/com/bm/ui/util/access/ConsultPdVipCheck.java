/*
 * Allows the consultation feature only for users whose VIP level parses to a positive number, and
 * otherwise shows the not-VIP prompt.
 */
package com.bm.ui.util.access;

import android.app.Activity;

import com.bm.data.entity.UserInfo;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class ConsultPdVipCheck extends AccessChecker {

	public ConsultPdVipCheck(Activity activity, UserInfo userInfo) {
		super(activity, userInfo);
	}

	@Override
	public boolean check() {
		int level = 0;
		// Any exception leaves level at 0: "2" gives 2 and passes, while "abc" or a null level
		// gives 0 and is denied.
		try {
			level = Integer.parseInt(userInfo.getVipLevel());
		} catch (Exception ex) {

		}
		// A negative level such as "-1" is also denied.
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
		return R.string.tip_no_consult_pd_novip;
	}

	@Override
	protected boolean isCancelable() {
		return true;
	}

}
