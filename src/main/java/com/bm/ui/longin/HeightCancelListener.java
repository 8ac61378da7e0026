/*
 * Dialog button handler that only dismisses its dialog, leaving the host activity's entered height
 * unchanged.
 */
package com.bm.ui.longin;

import android.content.DialogInterface;

class HeightCancelListener implements DialogInterface.OnClickListener {

	final RegisterThirdActivity host;
	
	HeightCancelListener(RegisterThirdActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
