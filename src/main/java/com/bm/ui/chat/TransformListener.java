/*
 * Finishes ViewImageActivity when SmoothImageView reports a completed transform in mode 2.
 * Completion in any other mode leaves the activity open.
 */
package com.bm.ui.chat;

import com.zenvemex.ui.components.SmoothImageView;

class TransformListener implements SmoothImageView.OnTransformListener {
	final ViewImageActivity activity;

	TransformListener(ViewImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTransformComplete(int mode) {

		// the exit transform has finished
		if (mode == 2) {
			activity.finish();
		}

	}
	
}
