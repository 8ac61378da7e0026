/*
 * Supplies Rx.Action callbacks that apply a bound value to a view: a header that follows an
 * ItemState, a list adapter, and the pull-to-refresh mode. Each action casts its target and value,
 * so a binding must pair the matching view type with the matching value type, or the cast throws
 * ClassCastException.
 */
package com.bm.presenter.binding;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ogaclejapan.rx.binding.Rx;
import com.ogaclejapan.rx.binding.RxProperty;
import com.ogaclejapan.rx.binding.RxView;
import com.zenvemex.ui.components.DefaultHeader;

/**
 * 视图绑定动作：把 RxProperty 的值应用到对应的视图上
 */
public class ViewBinders {

	/**
	 * 标题栏状态：标题、标题展开标记、功能按钮可见与加载中
	 */
	public static class ItemState {
		public final RxProperty<String> title = RxProperty.create();
		public final RxProperty<Boolean> expanded = RxProperty.create();
		public final RxProperty<Boolean> visible = RxProperty.create();
		public final RxProperty<Boolean> loading = RxProperty.create();
	}

	/**
	 * 标题栏跟随 ItemState 各项的变化
	 */
	public static Rx.Action stateBinder() {
		// Each run subscribes the header to all four properties of the given ItemState, so later
		// changes to any property update the header without running this action again.
		return (target, value) -> {
			DefaultHeader header = (DefaultHeader) target;
			ItemState state = (ItemState) value;
			// 每项各用一个绑定，后绑定的不会替换先绑定的
			RxView.of(header).bind(state.title, (h, title) -> ((DefaultHeader) h).setHeaderTitle((String) title));
			RxView.of(header).bind(state.expanded, (h, expanded) -> ((DefaultHeader) h).setTitleToolExpaned((Boolean) expanded));
			// true shows the function button and false hides it.
			RxView.of(header).bind(state.visible, (h, visible) -> {
				if ((Boolean) visible) {
					((DefaultHeader) h).showFuncButton();
				} else {
					((DefaultHeader) h).hideFuncButton();
				}
			});
			RxView.of(header).bind(state.loading, (h, loading) -> ((DefaultHeader) h).setProcessing((Boolean) loading));
		};
	}

	/**
	 * 列表使用给定的适配器
	 */
	public static Rx.Action adapterBinder() {
		// The bound value replaces the list's adapter each time it changes.
		return (target, value) -> ((ListView) target).setAdapter((ListAdapter) value);
	}

	/**
	 * 还有更多数据时允许上拉加载，否则只能下拉刷新
	 */
	public static Rx.Action hasMoreBinder() {
		// Example: true gives Mode.BOTH, so both pull-down refresh and pull-up loading work; false
		// gives PULL_FROM_START, so only pull-down refresh works.
		return (target, value) -> ((PullToRefreshListView) target).setMode((Boolean) value
				? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
	}
}
