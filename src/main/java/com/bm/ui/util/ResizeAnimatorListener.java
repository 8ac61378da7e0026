/*
 * An animator listener tied to a SmoothLoader; onAnimationEnd only forwards to
 * AnimatorListenerAdapter, whose callbacks are empty, so the end of the animation runs nothing
 * here.
 */
package com.bm.ui.util;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

/**
 * End listener of SmoothLoader.stop; like SmoothLoaderStartListener it only calls super.
 */
class ResizeAnimatorListener extends AnimatorListenerAdapter
{
	final SmoothLoader owner;
	ResizeAnimatorListener(SmoothLoader loader)
	{
		super();
		this.owner = loader;
	}
	@Override
	public void onAnimationEnd(Animator moveAnim)
	{
		super.onAnimationEnd(moveAnim);
	}
}
