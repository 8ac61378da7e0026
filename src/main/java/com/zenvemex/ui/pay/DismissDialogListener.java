/*
 * Cancel-button listener of the low-balance prompt in VipTipAcitivity; it only dismisses the
 * dialog, whichever button is pressed.
 */
package com.zenvemex.ui.pay;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
	
	final VipTipAcitivity activity;
	
	DismissDialogListener(VipTipAcitivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
