/*
 * Marks the panel IN and animating when the slide-in starts, and clears animating when it ends.
 * Both events are passed on to the panel's listener if one is set.
 */
package com.bm.ui.util;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class PanelShowListener extends AnimatorListenerAdapter
{
	final PanelAnimator panel;
	PanelShowListener(PanelAnimator panel)
	{
		super();
		this.panel = panel;
	}
	@Override
	public void onAnimationEnd(Animator animation)
	{
		panel.animating = false;
		if (panel.listener != null)
			panel.listener.onAnimationEnd(animation);
	}
	@Override
	public void onAnimationStart(Animator animation)
	{
		panel.state = PanelAnimator.VisibilityState.IN;
		panel.animating = true;
		if (panel.listener != null)
			panel.listener.onAnimationStart(animation);
		super.onAnimationStart(animation);
	}
}
