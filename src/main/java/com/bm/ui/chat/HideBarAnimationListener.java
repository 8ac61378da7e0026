/*
 * When the bar's hide animation ends, this sets barVisible to 1, so the next touch-down in
 * ViewImageActivity calls showBar.
 */
package com.bm.ui.chat;

import android.view.animation.Animation;

import com.bm.ui.util.SimpleAnimationListener;

class HideBarAnimationListener extends SimpleAnimationListener {
	final ViewImageActivity activity;

	HideBarAnimationListener(ViewImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.barVisible = 1;
	}
}
