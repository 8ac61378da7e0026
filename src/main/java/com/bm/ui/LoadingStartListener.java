package com.bm.ui;

/**
 * Keeps the fragment it was made for; the override only calls super.
 */
class LoadingStartListener extends com.a.a.c{
	final PullListFragment fragment;
	LoadingStartListener(PullListFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void a(com.a.a.a_2 animation){
		super.a(animation);
	}
}
