/*
 * Applies each animated float from the zoom-reset animator to the image view, stepping its scale
 * down to 1.0 over 250 ms.
 */
package com.bm.ui.chat;

import com.nineoldandroids.animation.ValueAnimator;

class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final ViewImageActivity activity;

	ScaleUpdateListener(ViewImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		float scale = (Float) animation.getAnimatedValue();
		activity.imageView.setScale(scale);
	}
}
