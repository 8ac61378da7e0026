/*
 * Confirm handler for a height dialog: numeric input closes the dialog, shows the value with a
 * "cm" suffix and makes the header visible.
 */
package com.bm.ui.longin;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.bm.util.Util;

class HeightConfirmListener implements DialogInterface.OnClickListener {

	final RegisterThirdActivity host;
	
	HeightConfirmListener(RegisterThirdActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Stored before validation, so rejected text still stays in host.height.
		host.height = host.heightInput.getText().toString();
		if (TextUtils.isEmpty(host.height) || !Util.isNumeric(host.height)) {
			host.showMessage("请正确输入身高");
		} else {
			dialog.dismiss();
			// For example, an input of 175 is displayed as "175cm".
			host.heightText.setText(host.height + "cm");
			host.setHeaderVisible(true);
		}
	}

}
