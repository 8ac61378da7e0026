/*
 * Cancel-button handler for the update dialog. It clears service.checking, then exits the process
 * or dismisses the dialog.
 */
package com.bm.service;

import android.view.View;

class UpdateCancelListener implements View.OnClickListener {
	final UpdateService service;

	UpdateCancelListener(UpdateService service) {
		this.service = service;
	}

	@Override
	public void onClick(View v) {
		service.checking = false;
		if (!UpdateService.cancelable) {
			// Exiting the process when the update is not cancelable means the app cannot go on
			// without updating.
			System.exit(-1);
		} else {
			service.updateDialog.dismissDialog();
		}
	}

}
