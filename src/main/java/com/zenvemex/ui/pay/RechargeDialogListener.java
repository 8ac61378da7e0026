/*
 * Positive button of PhoneOrderActivity's insufficient-balance dialog. It dismisses the dialog and
 * opens RechargeAcitivity_ with a type label, function buy and recharge_type 0, leaving the order
 * page open beneath.
 */
package com.zenvemex.ui.pay;

import android.content.DialogInterface;
import android.content.Intent;

class RechargeDialogListener implements android.content.DialogInterface.OnClickListener {
	final PhoneOrderActivity activity;

	RechargeDialogListener(PhoneOrderActivity phoneOrderActivity) {
		activity = phoneOrderActivity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent();
		intent.setClass(activity, RechargeAcitivity_.class);
		intent.putExtra("type", "电话预约购买");
		intent.putExtra("function", "buy");
		intent.putExtra("recharge_type", 0);
		activity.startActivity(intent);
	}
}
