/*
 * Wraps a SwipeListView in the pull-to-refresh library's list container.
 */
package com.bm.ui.components.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Pull-to-refresh list whose inner list is a SwipeListView.
 */
public class PullToRefreshSwipeListView extends PullToRefreshListView {

	public PullToRefreshSwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createListView(Context context, AttributeSet attrs) {
		// The library builds its inner list through this method, so the same attributes reach the
		// SwipeListView.
		return new SwipeListView(context, attrs);
	}
}
