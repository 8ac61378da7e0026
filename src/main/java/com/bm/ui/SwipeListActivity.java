/*
 * Uses the swipe-list layout and skips the tap-counting touch listener that PullListActivity
 * installs.
 */
package com.bm.ui;

import com.example.zenvemex.R;

public abstract class SwipeListActivity<T> extends PullListActivity<T>{
	
	@Override
	protected int getLayoutId(){
		return R.layout.layout_act_swipe_list;
	}
	@Override
	protected boolean shouldListenTouch() {
		return false;
	}
}
