/*
 * Base for anonymous listeners on view Animations, for example one that overrides onAnimationEnd
 * alone to hide a view after it slides out.
 */
package com.bm.ui.util;

import android.view.animation.Animation;

/**
 * AnimationListener with empty callbacks, so a subclass overrides only the one it needs.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
