/*
 * Cancel handler for the consult-VIP check's dialog; it only dismisses that dialog and opens
 * nothing.
 */
package com.bm.ui.bluetooth.measure;

import android.content.DialogInterface;

class DismissUpgradeDialogListener implements DialogInterface.OnClickListener {

	final ScreenshotDialog owner;
	
	DismissUpgradeDialogListener(ScreenshotDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
