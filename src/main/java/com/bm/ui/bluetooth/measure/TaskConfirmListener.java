/*
 * Cancel handler for the deprecated task's options sheet: it dismisses the sheet and then calls
 * the owner's onScreenshotSaved, like ConfirmListener.
 */
package com.bm.ui.bluetooth.measure;

import android.content.DialogInterface;

class TaskConfirmListener implements DialogInterface.OnClickListener {

	final ScreenshotDialog owner;
	
	TaskConfirmListener(ScreenshotDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.onScreenshotSaved();
	}

}
