/*
 * Shows the bills returned by dataStore.getBills as a pull-to-refresh list, ten per page.
 * initContent sets up the adapter and the empty-state tips, then starts the first load. Pulling
 * from the start reloads page 1, and pulling from the end appends the next page, both through
 * loadBills. loadBills fetches and parses one page and hands the result to updateList. updateList
 * replaces or appends adapter items, decides whether more paging is allowed and shows or hides the
 * tips.
 */
package com.zenvemex.ui.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.BillMonthAdapter;
import com.bm.data.entity.BillEntity;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.BillEntityTypeProvider;
import com.bm.ui.PullListFragment;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.apache.http.util.TextUtils;

@EFragment
public class BillFragment extends PullListFragment<BillEntity>{
	
	/**
	 * Page size sent to the server and also the threshold in updateList: a page with fewer items
	 * than this is taken as the last one.
	 */
	private static final int PAGE_SIZE = 10;
	
	private BillMonthAdapter adapter;
	
	@Override
	protected void initContent() {
		headerView.setVisibility(View.GONE);

		adapter = new BillMonthAdapter(getActivity());
		listView.setLayoutAnimation(Util.createListAnimation());
		listView.setAdapter(adapter);
		
		setTipsTextById(R.string.tips_nobills);
		setTipsAnimationPending(true);
		showTips();
		
		// The first load replaces the adapter contents, just like a pull from the start.
		loadBills(false);
	}
	
	@Override
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		BillEntity bill = (BillEntity) adapter.getItem(position);
		
		//传递数据给BillDetailAcitivity_
		Bundle extras = new Bundle();
		// The whole bill goes to the detail page as a Serializable extra under the key "data".
		extras.putSerializable("data", bill);
		startPage(BillDetailAcitivity_.class, extras);
	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	@Override
	protected void loadData(Mode mode) {
		switch(mode) {
		case PULL_FROM_START:
			loadBills(false);
			break;
		case PULL_FROM_END:
			loadBills(true);
			break;
		}
		
	}
	
	@Background
	protected void loadBills(boolean loadMore) {
		onLoadStart();
		//获取当前页数
		int page = 1;
		if(loadMore) {
			// The next page number comes from the items already shown: with 20 items, 1 + 20/10 =
			// 3; a partial page such as 25 items rounds up to 4.
			page += adapter.getCount() / PAGE_SIZE;
			if(adapter.getCount() % PAGE_SIZE > 0) {
				page++;
			}
		}
		String response = dataStore.getBills(getApp().getStoredValue(), page, PAGE_SIZE);
		// The pull indicator is closed before parsing, so it stops even when the response is empty
		// or rejected.
		completeRefresh();
		//转换成Json格式封装到类UniResult中
		List<BillEntity> data = null;
		if(!TextUtils.isEmpty(response)) {
			BillEntityTypeProvider provider = new BillEntityTypeProvider();
			UniResult uniResult = provider.parse(response);
			// Only result code 601 counts as success; another code, a null parse result or an
			// empty response leaves data null.
			if(null != uniResult && 601 == uniResult.code ) {
				data = (List<BillEntity>) uniResult.getData();
			}
		}
		updateList(data, loadMore);
	}
	
	@UiThread
	protected void onLoadStart() {
	}
	
	@UiThread
	protected void completeRefresh() {
		refreshListView.onRefreshComplete();
	}
	
	@UiThread
	protected void updateList(List<BillEntity> data, boolean loadMore) {
		if(refreshListView.isRefreshing()) {
			refreshListView.onRefreshComplete();
		}
		
		//判断代码是否加载了最后一条
		if(Util.isCollectionEmpty(data) || data.size() < PAGE_SIZE) {
			refreshListView.setMode(Mode.PULL_FROM_START);
		} else {
			refreshListView.setMode(Mode.BOTH);
		}
		
		// A null result keeps the current items, while an empty non-null list still clears them on
		// a refresh.
		if(null != data) {
			if(!loadMore) {
				adapter.setItems(data);
			} else {
				adapter.addItems(data);
			}
			adapter.notifyDataSetChanged();
		}
		
		// The tips follow the adapter's total count, not just the last page, so an empty append
		// keeps earlier bills visible.
		if(adapter.getCount() > 0) {
			hideTips();
		} else {
			showTips();
		}
	}
	
	@Override
	protected String getStatsPageName() {
		return "billMine";
	}
}
