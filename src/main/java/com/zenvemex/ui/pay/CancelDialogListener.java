/*
 * Dialog button listener that cancels its dialog whichever button is pressed, holding the
 * OrderDetailActivity2 that created it.
 */
package com.zenvemex.ui.pay;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	
	final OrderDetailActivity2 host;
	
	CancelDialogListener(OrderDetailActivity2 host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
