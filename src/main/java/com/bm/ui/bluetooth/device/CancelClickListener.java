/*
 * Cancel handler for the device chooser; it only closes the dialog and leaves discovery and the
 * manager's state as they are.
 */
package com.bm.ui.bluetooth.device;

import android.content.DialogInterface;

class CancelClickListener implements android.content.DialogInterface.OnClickListener {

	final BluetoothConnectionManager manager;

	CancelClickListener(BluetoothConnectionManager managerRef) {
		manager = managerRef;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
