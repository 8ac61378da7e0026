// Stands in for the obfuscated NineOldAndroids ValueAnimator; hands on to com.nineoldandroids.animation.
package com.a.a;

import com.nineoldandroids.animation.ValueAnimator;

public class af extends a_2 {

	private af(ValueAnimator animator) {
		super(animator);
	}

	/** Animates between the given float values. */
	public static af b(float... values) {
		return new af(ValueAnimator.ofFloat(values));
	}

	/** Sets the duration in milliseconds. */
	public af d(long duration) {
		animator.setDuration(duration);
		return this;
	}

	/** Adds a listener told of each new value. */
	public void a(final b listener) {
		((ValueAnimator) animator).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				listener.a(af.this);
			}
		});
	}

	/** The current animated value. */
	public Object u() {
		return ((ValueAnimator) animator).getAnimatedValue();
	}

	/** Update listener. */
	public interface b {
		void a(af animation);
	}
}
