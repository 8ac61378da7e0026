// Stands in for the activity-transition library's TransitionListenerAdapter.
package com.kale.activityoptions.transition;

import android.animation.Animator;
import android.view.animation.Animation;

public abstract class TransitionListenerAdapter implements TransitionCompat.TransitionListener {

	/**
	 * Empty; subclasses override as needed.
	 */
	@Override
	public void onTransitionEnd(Animator animator, Animation animation, boolean enter) {
	}
}
