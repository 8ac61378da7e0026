package com.bm.ui.chat;

import android.content.DialogInterface;

import com.bm.data.entity.FriendshipMessage;

class ReloadDialogListener implements DialogInterface.OnClickListener {
		final NewFriendAcitivity activity;
		final int position;
		final FriendshipMessage entity;
		ReloadDialogListener(NewFriendAcitivity activity, int position, FriendshipMessage entity) {
			this.activity = activity;
			this.position = position;
			this.entity = entity;
		}
		/**
		 * Confirming dismisses the dialog and deletes the request in the background; the list is
		 * reloaded when the server accepts.
		 */
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			activity.deleteRequest(position, entity);
		}
	}
