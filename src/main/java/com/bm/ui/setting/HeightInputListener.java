/*
 * Checks the height typed into the dialog before showing it and enabling save.
 */
package com.bm.ui.setting;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.bm.util.Util;

/**
 * 确认身高：与体重相同，数值有效且与已存身高不同才显示并允许保存
 */
class HeightInputListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;

	HeightInputListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String heightText = activity.heightInput.getText().toString();
		// Heights from 10 to 300 inclusive pass, so 165 is accepted while 5 and 301 are rejected.
		// Invalid input returns without dismissing the dialog.
		if (TextUtils.isEmpty(heightText) || !Util.isNumeric(heightText)
				|| 300 < Double.parseDouble(heightText) || 10 > Double.parseDouble(heightText)) {
			activity.showMessage("请正确输入身高");
			return;
		}
		// An unchanged height leaves save as it was.
		if (!heightText.equals(activity.userInfo.getHeight())) {
			activity.heightTextView.setText(heightText + "cm");
			activity.setSaveEnabled(true);
		}
		dialog.dismiss();
	}
}
