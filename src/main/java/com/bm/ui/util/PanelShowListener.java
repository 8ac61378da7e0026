package com.bm.ui.util;

import com.a.a.c;

/**
 * Marks the panel IN and animating in b, and clears animating in a. Each call is forwarded to the
 * panel's listener if set.
 */
class PanelShowListener extends c
{
	final PanelAnimator panel;
	PanelShowListener(PanelAnimator panel)
	{
		super();
		this.panel = panel;
	}
	@Override
	public void a(com.a.a.a_2 animation)
	{
		panel.animating = false;
		if (panel.listener != null)
			panel.listener.a(animation);
	}
	@Override
	public void b(com.a.a.a_2 animation)
	{
		panel.state = PanelAnimator.VisibilityState.IN;
		panel.animating = true;
		if (panel.listener != null)
			panel.listener.b(animation);
		super.b(animation);
	}
}
