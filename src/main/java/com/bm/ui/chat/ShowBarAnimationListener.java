/*
 * Sets barVisible back to 0 as soon as a show animation starts, so presses during it do not call
 * showBar again.
 */
package com.bm.ui.chat;

import android.view.animation.Animation;

import com.bm.ui.util.SimpleAnimationListener;

class ShowBarAnimationListener extends SimpleAnimationListener {
	final ViewImageActivity activity;

	ShowBarAnimationListener(ViewImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.barVisible = 0;
	}
}
