/*
 * Negative button of PhoneOrderActivity's insufficient-balance dialog; it only cancels the dialog,
 * so no recharge page opens.
 */
package com.zenvemex.ui.pay;

import android.content.DialogInterface;

class CancelBalanceDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final PhoneOrderActivity activity;

	CancelBalanceDialogListener(PhoneOrderActivity phoneOrderActivity) {
		activity = phoneOrderActivity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
