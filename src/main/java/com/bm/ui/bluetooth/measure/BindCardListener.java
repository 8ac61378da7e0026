/*
 * Dialog button handler behind the primary-doctor check's positive button; it opens the
 * card-binding page through the owning ScreenshotDialog.
 */
package com.bm.ui.bluetooth.measure;

import android.content.DialogInterface;
import android.os.Bundle;

import com.bm.ui.account.BindCardActivity_;

class BindCardListener implements DialogInterface.OnClickListener {

	final ScreenshotDialog owner;
	
	BindCardListener(ScreenshotDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.startPage(BindCardActivity_.class,new Bundle[0]);
	}

}
