/*
 * Position is clamped to a distance of at most one page, so pages further out keep the minimum
 * look. At position 0.5 a page is scaled to 0.925 with alpha 0.75.
 */
package com.bm.ui.components.anim;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Pages shrink and fade as they move off centre: a page one width away is at 85% size and half
 * opacity.
 */
public class AnimationPageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.85f;
	private static final float MIN_ALPHA = 0.5f;

	@Override
	public void transformPage(View page, float position) {
		float offset = Math.min(1f, Math.abs(position));
		float scale = 1f - (1f - MIN_SCALE) * offset;
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
	}
}
