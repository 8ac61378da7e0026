/*
 * Shows a pull-to-refresh list of orders, loaded in pages of ten, and opens OrderDetailAcitivity_
 * for the tapped order. initContent sets the tip text and tip view and asks for the first page.
 * loadData fetches on a background thread and passes parsed items to showData on the UI thread,
 * which replaces or appends rows. A RefreshOrderEvent reloads page one. Each request sends only
 * the stored value, pageIndex and the computed page to searchOrders.
 */
package com.zenvemex.ui.pay;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.MyOrderAdapter;
import com.bm.data.entity.OrderEntity;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.event.RefreshOrderEvent;
import com.bm.data.typetoken.OrderRequest;
import com.bm.ui.PullListFragment;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.apache.http.util.TextUtils;

@EFragment
public class OrderListFragment extends PullListFragment<OrderEntity> {

	private MyOrderAdapter adapter;
	private static final int PAGE_SIZE = 10;
	/**
	 * Starts at 1 and goes to searchOrders unchanged on every load. It is separate from the page
	 * number that loadData computes.
	 */
	private int pageIndex = 1;
	private int pageCount = 0 ;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void initContent() {
		headerView.setVisibility(View.GONE);
		adapter = new MyOrderAdapter(getActivity());
		listView.setLayoutAnimation(Util.createListAnimation());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// setLayerType is only called on API 11 or later, and only when the list is not already
		// hardware accelerated.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !listView.isHardwareAccelerated()) {
			listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		refreshListView.setOnPullEventListener(this);
		refreshListView.setOnRefreshListener(this);

		// Removed again in onDestroyView, so events stop reaching this fragment after its views
		// are destroyed.
		EventBus.getDefault().register(this);

		setTipsText("暂无订单");
		View view = createTipView();
		Util.replaceView(tipsView, view, true);
		tipsView = view;
		setTipsAnimationPending(true);
		// The tips start visible and stay up until showData finds rows.
		showTips();
		loadData(false);
	}

	private View createTipView() {
		return View.inflate(getActivity(), R.layout.component_tipview_phoneorder, null);
	}

	@Override
	public void onDestroyView() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroyView();
	}

	/**
	 * Reloads page one, replacing the current rows.
	 */
	public void onEvent(RefreshOrderEvent event) {
		loadData(false);
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		OrderEntity item = (OrderEntity) adapter.getItem(position);

		Bundle b = new Bundle();
		b.putSerializable("data", item);
		// The detail screen gets the order together with this fragment's page name under
		// status_text.
		b.putString("status_text", getPageName());

		startPage(OrderDetailAcitivity_.class, new Bundle[]{b});
	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	@Override
	public String getStatsPageName() {
		return "order";
	}

	/**
	 * @return the pageIndex
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	/**
	 * @param pageIndex the pageIndex to set
	 */
	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	/**
	 * @return the pageCount
	 */
	public int getPageCount() {
		return pageCount;
	}

	/**
	 * @param pageCount the pageCount to set
	 */
	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	@Override
	protected void loadData(PullToRefreshBase.Mode mode) {
		// Pulling down reloads from page one and pulling up asks for the next page; other modes do
		// nothing.
		switch (mode) {
		case PULL_FROM_START:
			loadData(false);
			break;
		case PULL_FROM_END:
			loadData(true);
			break;
		}
	}

	@Background
	protected void loadData(boolean isNextPage) {
		onLoadStart();

		int page = 1;
		if (isNextPage) {
			// The page comes from the row count: 10 rows give 1 + 10/10 = 2, and zero rows give
			// page 1.
			page = 1 + adapter.getCount() / PAGE_SIZE;
			if ((adapter.getCount() % PAGE_SIZE) > 0) {
				page++;
			}
		}
		// This runs on the @Background thread, so the request does not occupy the UI thread.
		String result = dataStore.searchOrders(getApp().getStoredValue(), getPageIndex(), page, PAGE_SIZE);

		// Stops the pull indicator whether or not the request returned data.
		completeRefresh();
		List<OrderEntity> items = null;

		if (!TextUtils.isEmpty(result)) {
			UniResult<OrderEntity> response = new OrderRequest().parse(result);
			// Only code 601 yields items. An empty result, a null parse or any other code passes
			// null to showData.
			if (response != null && 601 == response.code) {
				items = response.getData();
			}
		}
		showData(items, isNextPage);
	}

	@UiThread
	protected void onLoadStart() {

	}
	@UiThread
	protected void completeRefresh() {
		refreshListView.onRefreshComplete();
	}

	@UiThread
	protected void showData(List<OrderEntity> items, boolean isNextPage) {
		// Stops the indicator again in case it is still refreshing when the rows arrive.
		if (refreshListView.isRefreshing()) {
			refreshListView.onRefreshComplete();
		}
		// Fewer than 10 items, or none at all, is taken as the last page, so pull-up is turned
		// off; a full page turns it back on.
		if (Util.isCollectionEmpty(items) || items.size() < PAGE_SIZE) {
			refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		// Null items leave the rows as they were. A first-page load replaces them and a next-page
		// load appends.
		if (items != null) {
			if (!isNextPage) {
				adapter.setItems(items);
			} else {
				adapter.addItems(items);
			}
			adapter.notifyDataSetChanged();
		}
		// The tips show only when no rows remain after this update.
		if (adapter.getCount() > 0) {
			hideTips();
		} else {
			showTips();
		}
	}
}
