// Stands in for the obfuscated NineOldAndroids AnimatorSet; hands on to com.nineoldandroids.animation.
package com.a.a;

import android.view.animation.Interpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;

public class d extends a_2 {

	public d() {
		super(new AnimatorSet());
	}

	/** Plays the given animations together. */
	public void a(a_2... items) {
		Animator[] animators = new Animator[items.length];
		for (int i = 0; i < items.length; i++) {
			animators[i] = items[i].animator;
		}
		((AnimatorSet) animator).playTogether(animators);
	}

	public void a(Interpolator interpolator) {
		animator.setInterpolator(interpolator);
	}

	/** Sets the duration in milliseconds. */
	public d c(long duration) {
		animator.setDuration(duration);
		return this;
	}
}
