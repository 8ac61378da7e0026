/*
 * A Runnable that finds the tallest of the panel's rows and sets every row's layout height to it.
 * TimepartPanel posts it with a delay so that row heights, which read 0 before layout, can be real
 * values by then.
 */
package com.zenvemex.ui.components;

import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 同步所有行的高度为最高一行的高度
 */
class RowHeightSync implements Runnable {
	final TimepartPanel panel;
	RowHeightSync(TimepartPanel panel) {
		this.panel = panel;
	}

	@Override
	public void run() {
		int maxHeight = 0;
		for (ViewGroup row : panel.rows) {
			int h = row.getHeight();
			maxHeight = (maxHeight < h) ? h : maxHeight;
		}

		for (ViewGroup row : panel.rows) {
			LinearLayout.LayoutParams rp = (LinearLayout.LayoutParams) row.getLayoutParams();
			// Rows without layout params are skipped. The cast requires the params to be
			// LinearLayout.LayoutParams.
			if (rp != null) {
				rp.height = maxHeight;
				row.setLayoutParams(rp);
			}
		}
	}
}
