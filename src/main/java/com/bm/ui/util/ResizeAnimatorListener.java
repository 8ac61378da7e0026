package com.bm.ui.util;

import com.a.a.c;

/**
 * End listener of SmoothLoader.stop; like SmoothLoaderStartListener it only calls super.
 */
class ResizeAnimatorListener extends c
{
	final SmoothLoader owner;
	ResizeAnimatorListener(SmoothLoader loader)
	{
		super();
		this.owner = loader;
	}
	@Override
	public void a(com.a.a.a_2 moveAnim)
	{
		super.a(moveAnim);
	}
}
