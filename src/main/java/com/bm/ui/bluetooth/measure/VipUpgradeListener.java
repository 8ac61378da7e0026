/*
 * Upgrade handler for the VIP-level check in upgradeDialogs: it opens the VIP tip page through the
 * owner's startPage with no bundles.
 */
package com.bm.ui.bluetooth.measure;

import android.content.DialogInterface;
import android.os.Bundle;

import com.zenvemex.ui.pay.VipTipAcitivity_;

class VipUpgradeListener implements DialogInterface.OnClickListener {

	final ScreenshotDialog owner;
	
	VipUpgradeListener(ScreenshotDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.startPage(VipTipAcitivity_.class,new Bundle[0]);
	}

}
