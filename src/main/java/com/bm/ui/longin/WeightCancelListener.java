/*
 * Dialog button handler that only dismisses its dialog, leaving the host activity's entered weight
 * unchanged.
 */
package com.bm.ui.longin;

import android.content.DialogInterface;

class WeightCancelListener implements DialogInterface.OnClickListener {

	final RegisterThirdActivity host;
	
	WeightCancelListener(RegisterThirdActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
