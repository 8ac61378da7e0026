/*
 * Listener added to PullListFragment's slide-in animation; when the animation ends it only runs
 * the adapter's default handling.
 */
package com.bm.ui;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class LoadingStartListener extends AnimatorListenerAdapter{
	final PullListFragment fragment;
	LoadingStartListener(PullListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onAnimationEnd(Animator animation){
		super.onAnimationEnd(animation);
	}
}
