// Stands in for the obfuscated NineOldAndroids ObjectAnimator; hands on to com.nineoldandroids.animation.
package com.a.a;

import com.nineoldandroids.animation.ObjectAnimator;

public class m extends a_2 {

	private m(ObjectAnimator animator) {
		super(animator);
	}

	/** Animates a float property of the target to the given values. */
	public static m a(Object target, String propertyName, float... values) {
		return new m(ObjectAnimator.ofFloat(target, propertyName, values));
	}
}
