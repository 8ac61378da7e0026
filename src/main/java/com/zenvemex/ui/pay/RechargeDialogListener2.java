/*
 * Positive-button listener for the low-balance prompt in VipTipAcitivity. It dismisses the dialog
 * and opens RechargeAcitivity_ for a VIP recharge under REQUEST_RECHARGE, so
 * VipTipAcitivity.onActivityResult can resume the payment.
 */
package com.zenvemex.ui.pay;

import android.content.DialogInterface;
import android.os.Bundle;

class RechargeDialogListener2 implements DialogInterface.OnClickListener {

	final VipTipAcitivity activity;
	
	RechargeDialogListener2(VipTipAcitivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Bundle extras = new Bundle();
		extras.putString("type", "");
		extras.putString("function", "rechargevip");
		extras.putString("desc", "");
		extras.putString("PRODUCT_NAME", "");
		// The recharge type 1 and the "rechargevip" function extra mark this recharge as one made
		// for VIP.
		extras.putInt("recharge_type", 1);
		activity.startPageForResult(RechargeAcitivity_.class, VipTipAcitivity.REQUEST_RECHARGE, extras);
		dialog.dismiss();
	}
}
