/*
 * Both startScroll forms replace the duration with the one set here, which is 250 ms until
 * setDuration changes it. A new value applies from the next scroll started.
 */
package com.bm.ui.components.anim;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose page scrolls last the set duration, whatever distance the pager asks for.
 */
public class ViewPagerScroller extends Scroller {

	private int duration = 250;

	public ViewPagerScroller(Context context, Interpolator interpolator) {
		super(context, interpolator);
	}

	/**
	 * Returns this, so the call can be chained after the constructor.
	 */
	public ViewPagerScroller setDuration(int duration) {
		this.duration = duration;
		return this;
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy, int ignored) {
		super.startScroll(startX, startY, dx, dy, duration);
	}

	@Override
	public void startScroll(int startX, int startY, int dx, int dy) {
		super.startScroll(startX, startY, dx, dy, duration);
	}
}
