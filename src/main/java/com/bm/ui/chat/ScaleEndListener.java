package com.bm.ui.chat;

import com.a.a.a_2;
import com.a.a.c;

class ScaleEndListener extends c {
	final ViewImageActivity activity;

	ScaleEndListener(ViewImageActivity activity) {
		this.activity = activity;
	}

	/**
	 * Once the scale has returned to 1.0, the exit transform starts. This finishes the back
	 * sequence.
	 */
	@Override
	public void a(a_2 animator) {
		activity.exitWithAnimation();
		super.a(animator);
	}
}
