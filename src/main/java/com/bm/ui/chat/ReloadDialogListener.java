package com.bm.ui.chat;

import android.content.DialogInterface;

class ReloadDialogListener implements DialogInterface.OnClickListener {
		final NewFriendAcitivity activity;
		ReloadDialogListener(NewFriendAcitivity activity) {
			this.activity = activity;
		}
		/**
		 * Confirming dismisses the dialog and reloads the list in the background.
		 */
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			activity.initViews();
		}
	}
