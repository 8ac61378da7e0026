/*
 * Fragment version of the pull-to-refresh list screen. It builds its view once, keeps that view
 * when the fragment's view is created again, and routes the list's refresh, pull, click,
 * long-click and touch events through the same rules as the activity base class. Loading and item
 * handling are left abstract. It can also slide a thin indeterminate progress bar in above the
 * list and back out, moving the list down and up by the same distance. Item positions are
 * converted to data indexes, the empty-state tips view follows pull gestures, and twenty quick
 * taps call onSecretTrigger.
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
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvemex.ui.components.LoadingProgressBar;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnPullEventListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class PullListFragment<T> extends BaseFragment implements OnTouchListener,
		OnItemClickListener, OnItemLongClickListener,
		OnPullEventListener<ListView>, OnRefreshListener2<ListView> {
	protected PullToRefreshListView refreshListView;
	protected ListView listView;
	protected View tipsView;
	protected View loadingView;
	protected List<T> items = new ArrayList<T>();
	protected boolean tipsAnimationPending = false;
	private State pullState = State.RESET;
	/**
	 * Created lazily by startSmoothLoading and kept for later start and stop animations.
	 */
	private ProgressBar smoothProgress;

	/**
	 * Cached so that later onCreateView calls return the same view without running initViews
	 * again.
	 */
	protected View rootView = null;

	int clickCount = 0;
	long lastClickTime = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates through the base class and runs initViews; later calls
		// reuse the cached view.
		if (rootView == null) {
			rootView = super.onCreateView(inflater, container,
					savedInstanceState);
			initViews(rootView);
		}
		// A view can have only one parent, so the cached view is detached from the container it
		// was last added to before it is returned.
		ViewParent parent = rootView.getParent();
		if (parent != null && parent instanceof ViewGroup) {
			((ViewGroup) parent).removeView(rootView);
		}
		return rootView;
	}

	@SuppressLint("InflateParams")
	private void initViews(View view) {
		refreshListView = (PullToRefreshListView) view
				.findViewById(R.id.plist);
		refreshListView.setOnRefreshListener(this);
		refreshListView.setOnPullEventListener(this);
		Logger.verbose("初始化ListView=================");
		listView = refreshListView.getRefreshableView();
		if (shouldListenTouch()) {
			listView.setOnTouchListener(this);
		}
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		// tips_empty must be a TextView; the no-friends text is the default until a subclass
		// changes it.
		tipsView = (TextView) view.findViewById(R.id.tips_empty);
		((TextView) tipsView).setText(R.string.tips_nofriends);
		loadingView = LayoutInflater.from(getActivity()).inflate(
				R.layout.item_loading, null);
		// Showing the tips before initContent gives subclasses an empty state to start from.
		showTips();
		initContent();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_act_listbase;
	}

	protected boolean shouldListenTouch() {
		return true;
	}

	protected void setTipsText(String tips) {
		// Empty or null text is skipped; the transparent background removes any image set by
		// setTipsBackground.
		if (!TextUtils.isEmpty(tips) && tipsView instanceof TextView) {
			((TextView) tipsView).setText(tips);
			tipsView.setBackgroundColor(0x00000000);
		}
	}

	protected void setTipsMargins(int left, int top, int right, int bottom) {
		// Requires RelativeLayout params on the tips view; null params are replaced by
		// wrap-content ones.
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
		// The text is cleared so the background resource is shown on its own.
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
		// The label shows the current date and time, abbreviated, and then the subclass loads from
		// the start.
		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		loadData(Mode.PULL_FROM_START);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		loadData(Mode.PULL_FROM_END);
	}

	@Override
	public void onPullEvent(PullToRefreshBase<ListView> refreshView,
			State state, Mode direction) {
		// Same tips rule as the activity: hide them while an empty list is pulled, and restore
		// them on RESET unless the pull had reached RELEASE_TO_REFRESH.
		switch (state) {
		case PULL_TO_REFRESH:// 刚下拉立刻触发
			if (getDataCount(listView) <= 0) {
				hideTips();
			}
			break;
		case RESET:
			if (!(pullState == State.RELEASE_TO_REFRESH)
					&& getDataCount(listView) <= 0) {
				showTips();
			}
		default:
			break;
		}
		// Saved last, so the next RESET compares against the state before it.
		pullState = state;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With two headers, position 2 becomes index 0; anything outside the data range is
		// dropped.
		int index = position - listView.getHeaderViewsCount();// 如果有头部视图，计算下itemclick位置
		int size = getDataCount(listView);
		if (index >= 0 && index < size) {
			onListItemClick(parent, view, index, id);
		}
	}

	private int getDataCount(ListView listView) {
		// Counts data rows only, as adapter count minus headers and footers; a result of 0 or less
		// means the list is empty.
		return listView.getAdapter().getCount()
				- listView.getHeaderViewsCount()
				- listView.getFooterViewsCount();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		int index = position - listView.getHeaderViewsCount();
		int size = getDataCount(listView);
		// Positions on headers or footers return false, meaning not handled.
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
		// The hierarchy only changes when tipsView is detached; otherwise the view is just hidden.
		if (tipsView.getParent() == null) {// 第一次调用，loadingView为parent
			Util.replaceView(loadingView, tipsView, false);
		}
		tipsView.setVisibility(View.GONE);
	}

	protected void showTips() {
		tipsView.setVisibility(View.VISIBLE);
		// A pending animation is used once and then cleared; after that, only a detached tipsView
		// triggers replaceView.
		if (tipsAnimationPending) {
			Util.replaceView(tipsView, loadingView, true);
			tipsAnimationPending = false;
		} else if (tipsView.getParent() == null) {
			Util.replaceView(loadingView, tipsView, false);
		}
	}

	protected void startSmoothLoading() {
		// The list's parent must be a ViewGroup; the progress bar is added there as a sibling of
		// the list.
		ViewGroup parent = (ViewGroup) refreshListView.getParent();
		// The bar height, the list offset and the hidden offset all use this 5 dp value converted
		// to pixels.
		int padding = Util.dpToPxScaled(getActivity(), 5);
		// On the first call only, the bar is built at full width and that height, added, then
		// shifted up by its own height so it starts out of view.
		if (smoothProgress == null) {
			// 初始化smoothProgress属性及将他添加到refreshListView的上层父容器
			smoothProgress = new LoadingProgressBar(getActivity());
			smoothProgress.setIndeterminate(true);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, padding);
			smoothProgress.setLayoutParams(params);
			parent.addView(smoothProgress);
			// 重设smoothProgress的坐标
			ViewHelper.setTranslationY(smoothProgress, -padding);
		}
		// Over 250 ms the list moves down to y = padding while the bar moves to y = 0, so the bar
		// fills the gap opened above the list; with a 10 px value, the bar covers 0..10 and the
		// list starts at 10.
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(refreshListView, "y", new float[]{padding}),
				ObjectAnimator.ofFloat(smoothProgress, "y", new float[]{0.0F}));// 下降+填充的佩居
		set.setInterpolator(new AccelerateDecelerateInterpolator());
		set.addListener(new LoadingStartListener(this));
		set.setDuration(250L).start();
	}

	protected void stopSmoothLoading() {
		// Calling this before startSmoothLoading has created the bar only logs.
		if (refreshListView == null || smoothProgress == null) {
			Logger.verbose("在startSmoothLoading之前调用了stopSmoothLoading");
		} else {
			// Reverses the start animation: the list goes back to y = 0 and the bar back above, to
			// minus the same 5 dp.
			int gone = -Util.dpToPxScaled(getActivity(), 5);
			AnimatorSet set = new AnimatorSet();
			set.playTogether(ObjectAnimator.ofFloat(refreshListView, "y", new float[]{0.0F}),
					ObjectAnimator.ofFloat(smoothProgress, "y", new float[]{gone}));// 原位
			set.setInterpolator(new AccelerateDecelerateInterpolator());
			set.addListener(new LoadingStopListener(this));
			set.setDuration(250L).start();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Counts ACTION_UP only. The first tap counts as 1 because its gap is 0, each tap under
		// 500 ms after the last adds 1, and a slower tap resets to 0 without counting. At 20 the
		// counters reset and onSecretTrigger runs.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			long nowTime = System.currentTimeMillis();
			if (lastClickTime == 0) {
				lastClickTime = nowTime;
			}
			if (nowTime - lastClickTime < 500) {// 如果在500ms之类触发了这次点击，认为是连续的，累积clickCount
				clickCount++;
				lastClickTime = nowTime;
			} else {
				clickCount = 0;
				lastClickTime = 0;
			}

			if (clickCount >= 20) {
				clickCount = 0;
				lastClickTime = 0;
				onSecretTrigger();// 触发
			}
		}
		// Returning false leaves the event to the list.
		return false;
	}

	/**
	 * The default only logs; override it to react.
	 */
	protected void onSecretTrigger() {
		Logger.verbose("do somthing");
	}
}
