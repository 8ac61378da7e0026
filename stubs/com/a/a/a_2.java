// Stands in for the obfuscated NineOldAndroids Animator; hands on to com.nineoldandroids.animation.
package com.a.a;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

public abstract class a_2 {

	final Animator animator;

	a_2(Animator animator) {
		this.animator = animator;
	}

	/** Starts the animation. */
	public void a() {
		animator.start();
	}

	/** Adds a listener told of the start and the end. */
	public void a(final a_3 listener) {
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				listener.b(a_2.this);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				listener.a(a_2.this);
			}
		});
	}

	/** Animation listener: a on the end, b on the start. */
	public interface a_3 {
		void a(a_2 animation);

		void b(a_2 animation);
	}
}
