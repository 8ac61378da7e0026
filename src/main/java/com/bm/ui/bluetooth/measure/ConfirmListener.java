/*
 * Cancel handler for ScreenshotDialog's options sheet: it dismisses the sheet, then calls
 * onScreenshotSaved, which in ChatShareDialog deletes the screenshot.
 */
package com.bm.ui.bluetooth.measure;

import android.content.DialogInterface;

class ConfirmListener implements DialogInterface.OnClickListener {

	final ScreenshotDialog owner;
	
	ConfirmListener(ScreenshotDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.onScreenshotSaved();
	}

}
