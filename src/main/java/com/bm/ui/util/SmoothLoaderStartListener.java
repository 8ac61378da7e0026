/*
 * Attached by SmoothLoader.start; it keeps the loader and only calls the adapter's default
 * onAnimationEnd, so it adds no behaviour.
 */
package com.bm.ui.util;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class SmoothLoaderStartListener extends AnimatorListenerAdapter
{
	final SmoothLoader owner;
	SmoothLoaderStartListener(SmoothLoader loader)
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
