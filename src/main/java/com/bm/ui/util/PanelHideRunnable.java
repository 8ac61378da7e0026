/*
 * Calls the panel's slideOut when hideDelayed's delay has passed.
 */
package com.bm.ui.util;

class PanelHideRunnable implements Runnable
{
	final PanelAnimator panel;
	PanelHideRunnable(PanelAnimator panel)
	{
		super();
		this.panel = panel;
	}
	@Override
	public void run()
	{
		panel.slideOut();
	}
}
