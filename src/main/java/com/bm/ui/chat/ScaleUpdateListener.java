package com.bm.ui.chat;

import com.a.a.af;

class ScaleUpdateListener implements af.b {
	final ViewImageActivity activity;

	ScaleUpdateListener(ViewImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(af animation) {
		// The animated value must be a Float or the cast throws. Each update is applied straight
		// to the image.
		float scale = (Float) animation.u();
		activity.imageView.setScale(scale);
	}
}
