/*
 * Copies the name typed in nickInput into realNameTextView when it is non-empty and differs from
 * nickValue, and then enables saving.
 */
package com.bm.ui.setting;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.bm.util.Util;

/**
 * 确认昵称
 * 
 */
class NameConfirmListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;

	NameConfirmListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String editNick = activity.nickInput.getText().toString();
		// Empty input shows a toast and returns, leaving the shown name and the save state as they
		// were. A name equal to nickValue changes nothing.
		if (TextUtils.isEmpty(editNick)) {
			Util.showToast(activity, "姓名不能为空，方便与您的医生进行沟通");
			return;
		}

		if (activity.nickValue == null || !activity.nickValue.equals(editNick)) {
			activity.realNameTextView.setText(editNick);
			activity.setSaveEnabled(true);
		}
	}
}
