/*
 * Negative button of NewFriendAcitivity's delete dialog: it cancels the dialog, and deleteRequest
 * is never called.
 */
package com.bm.ui.chat;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
		final NewFriendAcitivity activity;
		CancelDeleteListener(NewFriendAcitivity activity) {
			this.activity = activity;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.cancel();
		}
	}
