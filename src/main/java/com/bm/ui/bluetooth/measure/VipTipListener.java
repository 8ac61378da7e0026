/*
 * Upgrade handler for the consult-VIP check: it opens the VIP tip page through the owner's
 * startPage with no extra bundles.
 */
package com.bm.ui.bluetooth.measure;

import android.content.DialogInterface;
import android.os.Bundle;

import com.zenvemex.ui.pay.VipTipAcitivity_;

class VipTipListener implements DialogInterface.OnClickListener {

	final ScreenshotDialog owner;
	
	VipTipListener(ScreenshotDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.startPage(VipTipAcitivity_.class,new Bundle[0]);
	}

}
