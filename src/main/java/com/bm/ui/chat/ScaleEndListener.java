/*
 * Once the zoom-reset animation ends, this starts ViewImageActivity's exit transform, so a zoomed
 * image first scales back to 1.0 and then animates out.
 */
package com.bm.ui.chat;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ScaleEndListener extends AnimatorListenerAdapter {
	final ViewImageActivity activity;

	ScaleEndListener(ViewImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		activity.exitWithAnimation();
		super.onAnimationEnd(animator);
	}
}
