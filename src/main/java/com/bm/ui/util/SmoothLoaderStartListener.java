package com.bm.ui.util;

import com.a.a.c;

/**
 * Only calls super, adding no behaviour of its own.
 */
class SmoothLoaderStartListener extends c
{
	final SmoothLoader owner;
	SmoothLoaderStartListener(SmoothLoader loader)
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
