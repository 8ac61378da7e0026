/*
 * Confirm button for removing a friend in FriendListAcitivity. It closes the dialog and looks up
 * the contact at the captured row in the activity's adapter. It then stores that row as the
 * activity's selectedPosition and runs the activity's DeleteFriendTask with the contact through
 * TaskExecutor2.
 */
package com.bm.ui.chat;

import android.content.DialogInterface;

import com.bm.data.entity.ContactInfo;
import com.bm.util.TaskExecutor2;

class DeleteFriendClickListener implements DialogInterface.OnClickListener {
		final FriendListAcitivity activity;
		final int position;
		DeleteFriendClickListener(FriendListAcitivity activity, int position) {
			this.activity = activity;
			this.position = position;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			
			ContactInfo contact = activity.adapter.getItem(position);
			activity.selectedPosition = position;
			TaskExecutor2.executeTask(activity.new DeleteFriendTask(), contact);
		}
	}
