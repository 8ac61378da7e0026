/*
 * Lists the check schedule from the check.json asset, sorted by time, with each item's check date
 * computed from the user's child birthday. From initContent, onResume and loadData, initViews
 * fetches the user's records in the background, and showRecords merges uid and date from matching
 * server items into the local list before refreshing the adapter. The adapter always shows the
 * local list; server items only update entries it already has. Tapping an item opens
 * CheckDetailActivity_ with that item.
 */
package com.bm.ui.check;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.CheckRecordAdapter;
import com.bm.data.entity.CheckItem;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.CheckItemTypeProvider;
import com.bm.ui.PullListActivity;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.http.util.TextUtils;

import com.google.gson.reflect.TypeToken;

@EActivity
public class CheckRecordActivity extends PullListActivity<CheckItem> implements View.OnClickListener {
	
	private CheckRecordAdapter recordAdapter;
	private static final String CHECK_JSON_FILE = "check.json";
	/**
	 * Local schedule shown by the adapter; null if the asset cannot be read.
	 */
	private List<CheckItem> checkItems;
	
	
	
	@Override
	protected void initContent() {
		header.setHeaderTitle("产检记录");
		header.setBackOnClickLinstener(this);
		header.hideFuncButton();
		
		hideTips();
		
		//下拉刷新
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		recordAdapter = new CheckRecordAdapter(this);
		listView.setAdapter(recordAdapter);
		listView.setDivider(new ColorDrawable(getResources().getColor(R.color.transparent)));
		listView.setSelector(R.color.transparent);
		// Loaded before initViews starts, since showRecords merges into this list.
		checkItems = loadLocalChecks();
		setTipsAnimationPending(true);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initViews();
	}

	/**
	 * Off the main thread. hideLoading is queued right after the fetch whatever the outcome, and
	 * any response other than code 601 passes null, so showRecords still refreshes the adapter
	 * with the unmerged local list.
	 */
	@Background
	protected void initViews() {
		showLoading();
	
		String url = dataStore.getAllWeeklyChecks(getUserInfo().getId());
		hideLoading();
		List<CheckItem> list = null;
		if (!TextUtils.isEmpty(url)) {
			CheckItemTypeProvider provider = new CheckItemTypeProvider();
			UniResult<CheckItem> item = provider.parse(url);
			if (item != null && 601 == item.code) {
				list = item.getData();
				showRecords(list);
				return;
			} 
		}
		
		showRecords(list);
	}
	
	@UiThread
	protected void showRecords(List<CheckItem> list) {
		mergeServerData(list);
		recordAdapter.setItems(checkItems);
		recordAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 把服务器的数据合并到本地
	 */
	private void mergeServerData(List<CheckItem> serverList) {
		if (!Util.isCollectionEmpty(serverList)) {
			for (CheckItem item : serverList) {
				if(item == null)
					continue;
				
				int time = item.getTime();
				for (CheckItem i : checkItems) {
					if (time == i.time) {
						i.setUid(item.getUid());
						i.setDate(item.getDate());
						break;
					}
				}
			}
		}
	}

	@UiThread
	protected void showLoading() {
		if(tipsAnimationPending)
			startScrolling();
	}

	@UiThread
	protected void hideLoading() {
		if(tipsAnimationPending)
			stopScrolling();
		
		// Ends the pull-to-refresh indicator after every fetch.
		refreshListView.onRefreshComplete();
	}

	/**
	 * Returns null if the asset is unreadable. The list is sorted ascending by time: comparing
	 * time 12 with 8 gives 4, so 8 comes first.
	 */
	private List<CheckItem> loadLocalChecks() {
		List<CheckItem> checkItems = new ArrayList<>();
		String json = readAssetText(CHECK_JSON_FILE);
		if (json == null)
			return null;

		checkItems = Util.getGson().fromJson(json,
				new TypeToken<List<CheckItem>>() {
				}.getType());

		Collections.sort(checkItems, new Comparator<CheckItem>() {

			@Override
			public int compare(CheckItem lhs, CheckItem rhs) {
				return compareByTime(lhs, rhs);
			}

			public int compareByTime(CheckItem lhs, CheckItem rhs) {
				int i = lhs.time - rhs.time;
				return i;
			}
		});

		String bornDate = getApp().getCurrentUser().getChildbirthday();
		// If the birthday fails to parse, no item gets a check time; a failure partway through the
		// loop leaves earlier items dated.
		try {
			Date date = TimeUtils.parseDate(bornDate);
			for (CheckItem item : checkItems) {
				String day = computeCheckDate(item.week, date);
				item.setCheckTime(day);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return checkItems;
	}
	
	

	/**
	 * Starts from the birthday, goes back 280 days, then forward week × 7 days; week 12 gives
	 * birthday − 280 + 84, which is 196 days before the birthday.
	 */
	private String computeCheckDate(int week, Date childBirdthday) {
		Calendar c = Calendar.getInstance(Locale.getDefault());
		c.setTime(childBirdthday);
		c.add(Calendar.DAY_OF_YEAR, -280);
		c.add(Calendar.DAY_OF_YEAR, week * 7);
		String date = TimeUtils.formatDate(c.getTime());
		return date;
	}

	/**
	 * Returns null when the asset cannot be opened or read.
	 */
	private String readAssetText(String fileName) {
		String json = null;

		try {
			json = Util.readString(getAssets().open(fileName));
		} catch (IOException e) {
			e.printStackTrace();
		}

		return json;
	}
	
	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		CheckItem item = recordAdapter.getItem(position);
		Bundle extras = new Bundle();
		// CheckDetailActivity.initViews requires the item under EXTRA_CHECK_ITEM.
		extras.putSerializable(CheckDetailActivity.EXTRA_CHECK_ITEM, item);
		startPage(CheckDetailActivity_.class, extras);
	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returns false, so the long click is not consumed.
		return false;
	}

	@Override
	protected void loadData(PullToRefreshBase.Mode mode) {
		// Pull-to-refresh reruns the same background fetch.
		initViews();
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

	
}
