/*
 * Shows a pull-to-refresh list of diagnosis orders, loaded in pages of ten, and opens a detail
 * screen for the tapped order. initContent wires up the list, shows the tip view and asks for the
 * first page. loadData runs on a background thread: it fetches and parses one page, then hands the
 * items to showData on the UI thread. showData replaces or appends the adapter rows and decides
 * whether pulling up for more stays enabled. A RefreshOrderEvent from EventBus reloads the first
 * page. The order type and the three page fields go to the data store unchanged on every load.
 */
package com.zenvemex.ui.pay;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.DiagnosisOrderAdapter;
import com.bm.data.entity.DiagnosisEntity;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.event.RefreshOrderEvent;
import com.bm.data.typetoken.DiagnosisEntityTypeProvider;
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
public class DiagnosisOrderListFragment extends PullListFragment<DiagnosisEntity> {
	private DiagnosisOrderAdapter adapter;
	private static final int PAGE_SIZE = 10;
	private static final int TYPE_YIZHEN = 1;   // 义诊
	private static final int TYPE_TEZHEN = 2;   // 特诊

	/**
	 * Decides the detail title on click: 1 and 2 each add a title extra, while 0 or any other
	 * value adds none.
	 */
	private int orderType = 0;  //默认为0 ,yizhen 为1 ，tezhen 为2
	private int pageIndex = 0 ;
	private int pageCount = 0 ;
	private int pageTotal=0;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void initContent() {
		headerView.setVisibility(View.GONE);
		adapter = new DiagnosisOrderAdapter(getActivity());
		listView.setLayoutAnimation(Util.createListAnimation());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		// The runtime check keeps setLayerType from being called below API 11, where it does not
		// exist; @TargetApi only silences lint for these calls.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && !listView.isHardwareAccelerated()) {
			listView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		}
		refreshListView.setOnPullEventListener(this);
		refreshListView.setOnRefreshListener(this);

		// Paired with the unregister in onDestroyView, so the bus stops holding this fragment and
		// delivering to it once its views are gone.
		EventBus.getDefault().register(this);

		View view = createTipView();
		Util.replaceView(tipsView, view, true);
		tipsView = view;
		// The tips start visible and stay up until showData finds rows to show.
		setTipsAnimationPending(true);
		showTips();
		loadData(false);
	}
	private View createTipView() {
		return View.inflate(getActivity(), R.layout.component_tipview_orderlist, null);
	}

	@Override
	public void onDestroyView() {
		// The isRegistered check limits the unregister call to a fragment that initContent
		// actually registered.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroyView();
	}
	/**
	 * Loads page one, so the adapter rows are replaced rather than appended.
	 */
	public void onEvent(RefreshOrderEvent event) {
		loadData(false);
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		DiagnosisEntity item = (DiagnosisEntity) adapter.getItem(position);
		Bundle b = new Bundle();
		b.putSerializable("data", item);
		switch (orderType){
		case TYPE_YIZHEN:
			b.putString("预约详情", "义诊预约");
			break;
		case TYPE_TEZHEN:
			b.putString("预约详情", "特诊预约");
			break;
		}

		startPage(DiagnosisOrderDetailActivity_.class, new Bundle[]{b});
	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	@Override
	public String getStatsPageName() {
		return "onlineOrder";
	}

	/**
	 * * @return the orderType
	 */
	public int getOrderType() {
		return orderType;
	}

	/**
	 * * @param orderType the orderType to set
	 */
	public void setOrderType(int orderType) {
		this.orderType = orderType;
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

	/**
	 * @return the pageTotal
	 */
	public int getPageTotal() {
		return pageTotal;
	}

	/**
	 * @param pageTotal the pageTotal to set
	 */
	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}

	@Override
	protected void loadData(PullToRefreshBase.Mode mode) {
		// Pulling down reloads from page one, and pulling up fetches the page after the rows
		// already shown; any other mode loads nothing.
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
			// The page comes from the row count: 20 rows give 1 + 20/10 = 3, and a remainder of
			// zero adds nothing. An empty adapter gives page 1.
			page = 1 + adapter.getCount() / PAGE_SIZE;
			if ((adapter.getCount() % PAGE_SIZE) > 0) {
				page++;
			}
		}

		// This runs on the background thread that @Background assigns. It sends the app's stored
		// value, the order type and the three page fields, along with the computed page and
		// PAGE_SIZE.
		String result =  dataStore.uniteAllOrders(getApp().getStoredValue(),getOrderType(), getPageIndex(), getPageCount(), getPageTotal(), page, PAGE_SIZE);

		// The pull indicator is stopped before parsing, whatever the result turns out to be.
		completeRefresh();
		List<DiagnosisEntity> items = null;

		if (!TextUtils.isEmpty(result)) {
			UniResult<DiagnosisEntity> response = new DiagnosisEntityTypeProvider().parse(result);
			// Only a parsed response with code 601 yields items. An empty result, a null parse or
			// any other code leaves items null.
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
	protected void showData(List<DiagnosisEntity> items, boolean isNextPage) {
		if (refreshListView.isRefreshing()) {
			refreshListView.onRefreshComplete();
		}
		// A null page, an empty page or one with fewer than 10 items is treated as the last page,
		// so only pull-down stays enabled. A full page of 10 enables pull-up again.
		if (Util.isCollectionEmpty(items) || items.size() < PAGE_SIZE) {
			refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		} else {
			refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		// Null items leave the current rows untouched. A first-page load replaces the rows and a
		// next-page load appends to them.
		if (items != null) {
			if (!isNextPage) {
				adapter.setItems(items);
			} else {
				adapter.addItems(items);
			}
			adapter.notifyDataSetChanged();
		}
		// The tips show only if the adapter has no rows after this update.
		if (adapter.getCount() > 0) {
			hideTips();
		} else {
			showTips();
		}
	}
}
