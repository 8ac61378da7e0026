/*
 * Base activity for screens built around a pull-to-refresh list. It sets the subclass layout and
 * routes the list's refresh, pull, click, long-click and touch events back to itself, leaving
 * loading and item handling to abstract methods. Both pull-down and pull-up stamp the last-updated
 * label, then call loadData with the matching mode. An empty-state tips view is hidden while an
 * empty list is pulled and shown again when a pull is abandoned. Click positions are turned into
 * data indexes before they reach subclasses, and twenty quick taps on the list fire
 * onSecretTrigger.
 */
package com.bm.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.ui.util.SmoothLoader;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public abstract class PullListActivity<T> extends BaseActivity implements
		OnTouchListener, OnItemClickListener, OnItemLongClickListener,
		OnPullEventListener<ListView>, OnRefreshListener2<ListView> {
	protected static final int LIST_CONTAINER_ID = R.id.list_base_container;
	public PullToRefreshListView refreshListView;
	protected ListView listView;
	protected View tipsView;
	protected View loadingView;//正在加载试图
	private SmoothLoader scrollHelper;
	protected List<T> items = new ArrayList<T>();
	/**
	 * When true, the next showTips call takes the animated replaceView path once and then clears
	 * this flag.
	 */
	protected boolean tipsAnimationPending = false;
	/**
	 * Last state reported to onPullEvent; checked on RESET to tell a released pull from an
	 * abandoned one.
	 */
	private State pullState = State.RESET;
	
	/**
	 * Tap counter for onTouch, together with the time of the last counted tap; a lastClickTime of
	 * 0 means no run of taps is in progress.
	 */
	int clickCount = 0;
	long lastClickTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because initViews looks up plist and tips_empty
		// in it.
		setContentView(getLayoutId());
		initViews();
	}

	protected int getLayoutId() {
		return R.layout.layout_act_listbase;
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.plist);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnPullEventListener(this);
		Logger.verbose("初始化ListView=================");
		listView = refreshListView.getRefreshableView();
		if (shouldListenTouch()) {
			listView.setOnTouchListener(this);
		}
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// tips_empty must be a TextView or this cast throws; the no-friends text is the default
		// until a subclass changes it.
		tipsView = (TextView) findViewById(R.id.tips_empty);
		((TextView) tipsView).setText(R.string.tips_nofriends);
		loadingView = LayoutInflater.from(this).inflate(R.layout.item_loading, null);
		// Tips are shown before initContent, so a subclass starts from the empty state and can
		// change the text or start loading there.
		showTips();
		initContent();
	}

	protected boolean shouldListenTouch() {
		return true;
	}

	protected void setTipsText(String tips) {
		// Null or empty text is ignored; setting text also makes the background fully transparent,
		// which removes any image set by setTipsBackground.
		if (!TextUtils.isEmpty(tips) && tipsView instanceof TextView) {
			((TextView) tipsView).setText(tips);
			tipsView.setBackgroundColor(0x00000000);
		}
	}

	protected void setTipsMargins(int left, int top, int right, int bottom) {
		// Assumes the tips view sits in a RelativeLayout; a view with no params gets new
		// wrap-content params.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipsView
				.getLayoutParams();
		if (params == null) {
			params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
		}
		params.setMargins(left, top, right, bottom);
		tipsView.setLayoutParams(params);
	}

	protected void setTipsBackground(int resId) {
		// The text is cleared so that only the background resource shows.
		if (tipsView instanceof TextView) {
			((TextView) tipsView).setText("");
		}
		tipsView.setBackgroundResource(resId);
	}

	protected void setTipsTextById(int resId) {
		try {
			setTipsText(getString(resId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// In both pull directions the label shows the current date and time in abbreviated form
		// before the subclass is asked to load.
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		loadData(Mode.PULL_FROM_START);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(getApplicationContext(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		loadData(Mode.PULL_FROM_END);
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView,
			State state, Mode direction) {
		// While an empty list is being pulled the tips are hidden. On RESET they come back only if
		// the previous state was not RELEASE_TO_REFRESH, so a pull abandoned before release
		// restores them and a released pull does not.
		switch (state) {
		case PULL_TO_REFRESH://刚下拉立刻触发
			if (getDataCount(listView) <= 0) {
				hideTips();
			}
			break;
		case RESET:
			if (!(pullState == State.RELEASE_TO_REFRESH)
					&& getDataCount(listView) <= 0) {
				showTips();
			}
		}
		// Saved after the switch, so the RESET check above compares against the state before this
		// event.
		pullState = state;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Example: with one header view, a tap at position 3 maps to data index 2; taps on headers
		// or footers fall outside 0..size-1 and are ignored.
		int index = position - listView.getHeaderViewsCount();//如果有头部视图，计算下itemclick位置
		int size = getDataCount(listView);
		if (index >= 0 && index < size) {
			onListItemClick(parent, view, index, id);
		}
	}

	private int getDataCount(ListView listView) {
		// The adapter count includes header and footer views; for example, 12 rows with one header
		// and one footer leave 10 data items.
		return listView.getAdapter().getCount()
				- listView.getHeaderViewsCount()
				- listView.getFooterViewsCount();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		int index = position - listView.getHeaderViewsCount();
		int size = getDataCount(listView);
		// Positions outside the data range report the long click as not handled.
		return index >= 0 && index < size ? onListItemLongClick(parent, view,
				index, id) : false;
	}

	protected abstract void onListItemClick(AdapterView<?> parent, View view,
			int position, long id);
	protected abstract void loadData(Mode mode);
	protected abstract boolean onListItemLongClick(AdapterView<?> parent,
			View view, int position, long id);
	protected abstract void initContent();

	protected void onListShown() {
	};

	protected void onListHidden() {

	};

	public void setTipsAnimationPending(boolean tipsAnimationPending) {
		this.tipsAnimationPending = tipsAnimationPending;
	}

	protected void hideTips() {
		// The hierarchy is only changed when tipsView has no parent; otherwise hiding is just a
		// visibility change.
		if (tipsView.getParent() == null) {//第一次调用，loadingView为parent
			Util.replaceView(loadingView, tipsView, false);
		}
		tipsView.setVisibility(View.GONE);
	}

	protected void showTips() {
		tipsView.setVisibility(View.VISIBLE);
		// The pending flag is used up here: one call passes the two views in reverse order with
		// animation on, and later calls fall back to the detached check.
		if (tipsAnimationPending) {
			Util.replaceView(tipsView, loadingView, true);
			tipsAnimationPending = false;
		} else if (tipsView.getParent() == null) {
			Util.replaceView(loadingView, tipsView, false);
		}
	}

	protected void startScrolling() {
		// The SmoothLoader is created on first use and then reused; stopScrolling does nothing if
		// scrolling was never started.
		if (scrollHelper == null) {
			scrollHelper = new SmoothLoader(refreshListView, this);
		}
		scrollHelper.start();
	}

	protected void stopScrolling() {
		if (scrollHelper != null) {
			scrollHelper.stop();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP counts. The first tap seeds lastClickTime, so its gap is 0 and clickCount
		// becomes 1, and each later tap under 500 ms after the previous one adds 1. A slower tap
		// resets both fields to 0 without counting itself, so the next tap starts again at 1.
		// Twenty taps in a row, each within 500 ms of the last, reset the counters and call
		// onSecretTrigger.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			long nowTime = System.currentTimeMillis();
			if (lastClickTime == 0) {
				lastClickTime = nowTime;
			}
			if (nowTime - lastClickTime < 500) {//如果在500ms之类触发了这次点击，认为是连续的，累积clickCount
				clickCount++;
				lastClickTime = nowTime;
			} else {
				clickCount = 0;
				lastClickTime = 0;
			}

			if (clickCount >= 20) {
				clickCount = 0;
				lastClickTime = 0;
				onSecretTrigger();//触发
			}
		}
		// Returns false so the list still handles scrolling and item clicks.
		return false;
	}
	/**
	 * The default hook only logs; subclasses override it to react.
	 */
	protected void onSecretTrigger() {
		Logger.verbose("do somthing");
	}
}
