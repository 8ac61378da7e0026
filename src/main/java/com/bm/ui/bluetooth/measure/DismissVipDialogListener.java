/*
 * Cancel handler for the VIP-level check's dialog; it only dismisses that dialog.
 */
package com.bm.ui.bluetooth.measure;

import android.content.DialogInterface;

class DismissVipDialogListener implements DialogInterface.OnClickListener {

	final ScreenshotDialog owner;
	
	DismissVipDialogListener(ScreenshotDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
