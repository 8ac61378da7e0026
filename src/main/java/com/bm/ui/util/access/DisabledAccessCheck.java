/*
 * Rule that always denies access, using the 24-hour-doctor not-VIP message.
 */
package com.bm.ui.util.access;

import android.app.Activity;

import com.bm.data.entity.UserInfo;
import com.example.zenvemex.R;

public class DisabledAccessCheck extends AccessChecker {

	public DisabledAccessCheck(Activity activity, UserInfo userInfo) {
		super(activity, userInfo);
	}

	@Override
	public boolean check() {
		// Unlike its siblings it never calls Util.showDialog, so the configured prompt is not
		// shown by this check.
		return false;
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
