/*
 * Shows bills from the data store as a paged pull-to-refresh list, and tapping a bill opens its
 * detail page. Setup loads page one. Pulling from the top reloads page one, and pulling from the
 * bottom appends the next page. loadBills runs off the UI thread, fetches and parses one page, and
 * hands the result to showBills on the UI thread. showBills replaces or appends adapter items,
 * picks the pull directions that stay enabled and toggles the empty tips. The adapter's item count
 * is the only paging state.
 */
package com.zenvemex.ui.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.BillAdapter;
import com.bm.data.entity.BillEntity;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.BillEntityTypeProvider;
import com.bm.ui.PullListActivity;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.http.util.TextUtils;

/**
 * 账单列表
 *
 */
@EActivity
public class BillListActivity extends PullListActivity<BillEntity>
		implements View.OnClickListener {

	/**
	 * Page length sent with each request; it is also used to work out the next page number and to
	 * decide whether more pages may exist.
	 */
	private static final int PAGE_SIZE = 10;
	private BillAdapter adapter;

	@Override
	protected void initContent() {
		initViews();
	}

	protected void initViews() {
		header.setHeaderTitle("我的账单");
		header.showBackButton();
		header.setBackOnClickLinstener(this);

		adapter = new BillAdapter(this);
		listView.setLayoutAnimation(Util.createListAnimation());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);

		setTipsTextById(R.string.tips_nobills);
		setTipsAnimationPending(true);
		showTips();

		loadBills(false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void loadData(Mode mode) {
		switch (mode) {
		case PULL_FROM_START:
			loadBills(false);
			break;
		case PULL_FROM_END:
			loadBills(true);
			break;
		default:
			break;
		}
	}

	@Background
	protected void loadBills(final boolean loadMore) {
		prepareLoading();

		// pages start at 1; loading more asks for the page after the items already shown
		int page = 1;
		if (loadMore) {
			page += adapter.getCount() / PAGE_SIZE;
			// With 20 items shown, the next page is 1 + 20/10 = 3; a partial page, such as 25
			// items, rounds up to 1 + 2 + 1 = 4.
			if ((adapter.getCount() % PAGE_SIZE) > 0) {
				page++;
			}
		}

		final String response = dataStore.getBills(getApp().getStoredValue(), page,
				PAGE_SIZE);

		completeRefresh();

		// Stays null for an empty response, a null parse result or any code other than 601;
		// showBills then keeps the current items.
		List<BillEntity> data = null;
		if (!TextUtils.isEmpty(response)) {
			BillEntityTypeProvider provider = new BillEntityTypeProvider();
			UniResult<BillEntity> pagedResult = provider.parse(response);
			if (pagedResult != null
					&& 601 == pagedResult.code) {
				data = pagedResult.getData();
			}
		}

		showBills(data, loadMore);
	}

	@UiThread
	protected void prepareLoading() {
	}

	@UiThread
	protected void completeRefresh() {
		refreshListView.onRefreshComplete();
	}

	@UiThread
	protected void showBills(List<BillEntity> bills, boolean loadMore) {
		if (refreshListView.isRefreshing()) {
			refreshListView.onRefreshComplete();
		}

		// A full page of 10 or more enables pulling from the end; a short or missing page allows
		// pulling from the start only, so load-more stops.
		if (!Util.isCollectionEmpty(bills) && bills.size() >= PAGE_SIZE) {
			refreshListView.setMode(Mode.BOTH);
		} else {
			refreshListView.setMode(Mode.PULL_FROM_START);
		}

		if (bills != null) {
			if (!loadMore) {
				adapter.setItems(bills);
			} else {
				adapter.addItems(bills);
			}
			adapter.notifyDataSetChanged();
		}
		// Tips depend on the whole adapter, not just this page, so a failed load over existing
		// items keeps them hidden.
		if (adapter.getCount() > 0) {
			hideTips();
		} else {
			showTips();
		}
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		BillEntity bill = (BillEntity) adapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", bill);
		startPage(BillDetailAcitivity_.class, bundle);
	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}
}
