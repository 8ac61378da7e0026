// Stands in for the obfuscated NineOldAndroids AnimatorListenerAdapter.
package com.a.a;

public abstract class c implements a_2.a_3 {

	@Override
	public void a(a_2 animation) {
	}

	@Override
	public void b(a_2 animation) {
	}
}
