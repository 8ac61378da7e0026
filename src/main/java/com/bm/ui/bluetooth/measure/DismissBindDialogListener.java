/*
 * Cancel handler for the primary-doctor check's dialog; it only dismisses that dialog.
 */
package com.bm.ui.bluetooth.measure;

import android.content.DialogInterface;

class DismissBindDialogListener implements DialogInterface.OnClickListener {

	final ScreenshotDialog owner;
	
	DismissBindDialogListener(ScreenshotDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
