/*
 * Clears the host login screen's password field whenever the attached view is clicked.
 */
package com.bm.ui.longin;

import android.view.View;

class ClearInputListener implements View.OnClickListener {

	final LoginActivity host;
	
	ClearInputListener(LoginActivity host) {
		this.host = host;
	}
	
	@Override
	public void onClick(View v) {
		host.passwordInput.setText("");
	}
	
}
