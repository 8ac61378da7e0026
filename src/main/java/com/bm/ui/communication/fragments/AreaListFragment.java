/*
 * Shows a pull-to-refresh list of areas parsed from the data store's province string, and opens
 * the city list for a tapped area. initContent sets up the adapter and the empty-state tips, then
 * starts the first load. loadAreas runs off the UI thread, parses the string and passes the list
 * to showAreas, which runs on the UI thread. A pull from the start goes through loadData to the
 * same load, which replaces the adapter's items.
 */
package com.bm.ui.communication.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.HasNameAdapter;
import com.bm.data.entity.AreaEntity;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.AreaEntityTypeProvider;
import com.bm.ui.PullListFragment;
import com.bm.ui.communication.CityListActivity_;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.apache.http.util.TextUtils;

@EFragment
public class AreaListFragment extends PullListFragment<AreaEntity> implements
		AdapterView.OnItemClickListener {
	private HasNameAdapter<AreaEntity> adapter;

	@Override
	protected void initContent() {
		headerView.setVisibility(View.GONE);
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		adapter = new HasNameAdapter<AreaEntity>(getActivity());
		listView.setAdapter(adapter);
		listView.setSelector(R.color.transparent);
		setTipsTextById(R.string.tips_nocitys);
		setTipsAnimationPending(true);
		showTips();
		loadAreas();
	}

	@Background
	protected void loadAreas() {
		showLoading();
		List<AreaEntity> areas = null;
		String data = dataStore.getProvinces();
		if (!TextUtils.isEmpty(data)) {
			AreaEntityTypeProvider typeProvider = new AreaEntityTypeProvider();
			UniResult result = typeProvider.parse(data);
			if (result != null) {
				// Only result code 601 yields a list. An empty string, a null parse result or any
				// other code leaves areas null, which showAreas treats as no data.
				switch (result.code) {
				case 601:
					areas = (List<AreaEntity>) result.getData();
					break;
				default:
					break;
				}
			}
		}
		showAreas(areas);
	}

	@UiThread
	protected void showAreas(List<AreaEntity> data) {
		// Stops the pull indicator first, so it ends on both the filled path and the empty path.
		refreshListView.onRefreshComplete();
		if (data != null && data.size() > 0) {
			adapter.setItems(data);
			adapter.notifyDataSetChanged();
			hideTips();
		} else {
			showTips();
		}
	}

	@UiThread
	protected void showLoading() {
	}

	@Override
	protected void loadData(PullToRefreshBase.Mode mode) {
		loadAreas();
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Bundle data = new Bundle();
		AreaEntity item = adapter.getItem(position);
		data.putSerializable("data", item);
		// The tapped area goes to the city page under the key "data".
		startPage(CityListActivity_.class, data);
	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	@Override
	protected String getStatsPageName() {
		return "find_byarea_fragment";
	}
}
