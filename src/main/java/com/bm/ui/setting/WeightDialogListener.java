/*
 * Validates the weight typed in weightInput. When it is numeric and between 1 and 500, it is
 * rounded to at most two decimals and shown in weightTextView with kg, and saving is enabled if it
 * differs from the stored weight.
 */
package com.bm.ui.setting;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.bm.util.Util;

import java.text.DecimalFormat;

class WeightDialogListener implements DialogInterface.OnClickListener {
	final UserInfoActivity activity;

	WeightDialogListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String weightText = activity.weightInput.getText().toString();
		// Each failed check shows the same message and returns before dismiss(). Bounds are
		// inclusive: 1 and 500 pass, while 0.5 and 500.1 are rejected.
		if (TextUtils.isEmpty(weightText) || !Util.isNumeric(weightText)) {
			activity.showMessage("请正确输入体重");
			return;
		}
		if (500 < Double.parseDouble(weightText)) {
			activity.showMessage("请正确输入体重");
			return;
		}
		if (1 > Double.parseDouble(weightText)) {
			activity.showMessage("请正确输入体重");
			return;
		}

		// The pattern #.## drops trailing zeros: 62.456 becomes 62.46 and 60.0 becomes 60. This
		// string is compared with userInfo.getWeight().
		final String newWeight = new DecimalFormat("#.##").format(Double.parseDouble(weightText));
		if (!TextUtils.isEmpty(newWeight) && !newWeight.equals(activity.userInfo.getWeight())) {
			activity.weightTextView.setText(newWeight + "kg");
			activity.setSaveEnabled(true);
		}
		dialog.dismiss();
	}
}
