/*
 * A TransitionListenerAdapter that ViewAnimationManager creates and registers with
 * TransitionCompat. On each transition end it first runs the adapter's own handling. Then, if
 * Util.isCollectionEmpty does not report the manager's static transitionListeners as empty, it has
 * the manager relay the event to them.
 */
package com.zenvemex.ui.components;

import android.animation.Animator;
import android.view.animation.Animation;

import com.bm.util.Util;
import com.kale.activityoptions.transition.TransitionListenerAdapter;

class TransitionForwarder extends TransitionListenerAdapter {
	final ViewAnimationManager manager;
	TransitionForwarder(ViewAnimationManager manager) {
		this.manager = manager;
	}

	@Override
	public void onTransitionEnd(final Animator animator,
			final Animation animation, boolean enter) {
		super.onTransitionEnd(animator, animation, enter);
		// 有过渡动画监听器时，交给manager分发
		if (!Util.isCollectionEmpty(ViewAnimationManager.transitionListeners)) {
			// notifyTransitionEnd checks the list again under its lock, so the check above only
			// avoids the call.
			manager.notifyTransitionEnd(animator, animation, enter);
		}
	}
}
