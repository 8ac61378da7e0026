/*
 * Dialog button handler for UserInfoActivity that only dismisses the dialog whose button was
 * pressed.
 */
package com.bm.ui.setting;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

	final UserInfoActivity activity;

	DialogDismissListener(UserInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
