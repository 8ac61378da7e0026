/*
 * Shows the list returned by dataStore.getHospitalRank in a pull-to-refresh list and opens a
 * detail page for a tapped hospital. initContent sets up the adapter and tips and starts the first
 * load. Each pull from the start calls loadData, which repeats the same load. The load parses JSON
 * on a background thread and hands the result to showHospitals on the UI thread.
 */
package com.bm.ui.communication.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.HasNameAdapter;
import com.bm.data.entity.HospitalEntity;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.HospitalApi;
import com.bm.ui.PullListFragment;
import com.bm.ui.communication.HospitalInfoActivity_;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.apache.http.util.TextUtils;

/**
 * 查询医院列表
 */
@EFragment
public class HospitalListFragment extends PullListFragment<HospitalEntity>
		implements AdapterView.OnItemClickListener {
	/**
	 * Sent to getHospitalRank on every load. Because it is fixed, every load requests the same
	 * list.
	 */
	private static final int HOSPITAL_CATEGORY = 5;

	private HasNameAdapter<HospitalEntity> adapter;

	@Override
	protected void initContent() {
		tipsView.setVisibility(View.GONE);

		refreshListView.setMode(Mode.PULL_FROM_START);

		adapter = new HasNameAdapter<HospitalEntity>(getActivity());

		listView.setAdapter(adapter);
		listView.setSelector(R.color.transparent);
		
		setTipsTextById(R.string.tips_nocitys);
		setTipsAnimationPending(true);
		showTips();

		loadHospitals();
	}

	@Background
	protected void loadHospitals() {
		showLoading();

		List<HospitalEntity> hospitals = null;
		String json = dataStore.getHospitalRank(HOSPITAL_CATEGORY);
		if (!TextUtils.isEmpty(json)) {
			HospitalApi api = new HospitalApi();
			UniResult<HospitalEntity> result = api.parse(json);
			if (result != null) {
				// Only code 601 yields data. Empty JSON, a null parse result or any other code
				// leaves hospitals null.
				switch (result.code) {
				case 601:
					hospitals = result.getData();
					break;
				default:
					break;
				}
			}
		}

		showHospitals(hospitals);
	}

	@UiThread
	protected void showHospitals(List<HospitalEntity> hospitals) {
		this.refreshListView.onRefreshComplete();
		// A null or empty result shows the tips but does not clear the adapter's earlier items.
		if (hospitals != null && hospitals.size() > 0) {
			adapter.setItems(hospitals);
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
	protected void loadData(Mode mode) {
		loadHospitals();
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		HospitalEntity hospital = adapter.getItem(position);
		Bundle args = new Bundle();
		// The detail activity receives the tapped HospitalEntity as a Serializable under the key
		// "data".
		args.putSerializable("data", hospital);
		startPage(HospitalInfoActivity_.class, args);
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
