/*
 * Logs when the toolbox popup closes. It keeps a reference to the popup but does nothing else with
 * it.
 */
package com.zenvemex.ui.components;

import android.widget.PopupWindow;

import com.bm.util.Logger;

class ToolboxDismissListener implements PopupWindow.OnDismissListener {

	final TalkToolboxPopup toolbox;

	ToolboxDismissListener(TalkToolboxPopup toolbox) {
		this.toolbox = toolbox;
	}

	@Override
	public void onDismiss() {
		Logger.verbose("popwindow dismiss-----------------");
	}

}
