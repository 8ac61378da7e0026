/*
 * Dialog button listener for FriendListAcitivity that only cancels the dialog it belongs to.
 */
package com.bm.ui.chat;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
		final FriendListAcitivity activity;
		CancelDialogListener(FriendListAcitivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}
