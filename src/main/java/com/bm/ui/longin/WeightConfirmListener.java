/*
 * Confirm handler for a weight dialog: numeric input closes the dialog, shows the value with a
 * "kg" suffix and makes the header visible.
 */
package com.bm.ui.longin;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.bm.util.Util;

class WeightConfirmListener implements DialogInterface.OnClickListener {

	final RegisterThirdActivity host;
	
	WeightConfirmListener(RegisterThirdActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Stored before validation, so rejected text still stays in host.weight.
		host.weight = host.weightInput.getText().toString();
		if (TextUtils.isEmpty(host.weight) || !Util.isNumeric(host.weight)) {
			host.showMessage("请正确输入体重");
		} else {
			dialog.dismiss();
			// For example, an input of 60 is displayed as "60kg".
			host.weightText.setText(host.weight + "kg");
			host.setHeaderVisible(true);
		}
	}

}
