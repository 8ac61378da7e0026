/*
 * Lists the areas that dataStore.getCities returns for one parent area in a pull-to-refresh list,
 * and passes a tapped entry to a host that implements OnCitySelectedListener. The parent area
 * arrives through accept(), and loadAreas reads its ID, so accept must run before initContent or
 * before any pull starts a load. Each load fetches JSON on a background thread, ends the refresh,
 * parses the JSON, then hands the list to showAreas on the UI thread. When the host is a
 * ValueHolder, onAttach puts the area name into it and onDetach puts the earlier value back.
 */
package com.bm.ui.communication.fragments;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.HasNameAdapter;
import com.bm.callback2.ValueHolder;
import com.bm.callback2.Consumer;
import com.bm.data.entity.AreaEntity;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.AreaEntityTypeProvider;
import com.bm.ui.PullListFragment;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.apache.http.util.TextUtils;

import quaneza.sharoncn.android.updateutil.Debugger;

@EFragment
public class CityListFragment extends PullListFragment<AreaEntity> implements Consumer<AreaEntity> {
	private static final String TAG = "CityListFragment";

	private HasNameAdapter<AreaEntity> adapter;

	/**
	 * Set only by accept(). Its ID picks the getCities request, and its name is what onAttach
	 * gives the host.
	 */
	private AreaEntity selectedArea;
	private String cityName;

	@Override
	protected void initContent() {
		tipsView.setVisibility(View.GONE);

		refreshListView.setMode(Mode.PULL_FROM_START);
		listView.setOnItemClickListener(this);

		adapter = new HasNameAdapter<AreaEntity>(getActivity());
		listView.setAdapter(adapter);

		this.setPageNameRes(R.string.area);

		this.setTipsTextById(R.string.tips_nocitys);
		this.setTipsAnimationPending(true);
		showTips();

		loadAreas();
	}

	@Override
	public void onDetach() {
		Debugger.printLog(TAG, "CityListFragment-----------onDetach", 3);

		FragmentActivity activity = getActivity();
		if (activity instanceof ValueHolder) {
			((ValueHolder) activity).setValue(Util.nullToEmpty(cityName));
		}
		super.onDetach();
	}

	@Override
	public void onAttach(Activity activity) {
		Debugger.printLog(TAG, "CityListFragment-----------onAttach", 3);

		if (activity instanceof ValueHolder) {
			// The old value is read before it is overwritten, so onDetach can restore it.
			cityName = ((ValueHolder) activity).getValue();
			((ValueHolder) activity).setValue(getCityName(selectedArea));
		}
		super.onAttach(activity);
	}

	private String getCityName(AreaEntity area) {
		String cityName = null;
		// Any exception here, such as from a null area, is swallowed and leaves cityName null
		// before it goes through Util.nullToEmpty.
		try {
			cityName = area.getName();
		} catch (Exception e) {
		}

		return Util.nullToEmpty(cityName);
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		AreaEntity area = adapter.getItem(position);
		Activity activity = getActivity();
		if (activity instanceof OnCitySelectedListener) {
			((OnCitySelectedListener) activity).onCitySelected(area);
		}
	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	@Override
	protected void loadData(Mode mode) {
		loadAreas();
	}

	@Background
	protected void loadAreas() {
		showLoading();
		String json = dataStore.getCities(selectedArea.getID());
		finishRefresh();

		List<AreaEntity> areas = null;
		if (!TextUtils.isEmpty(json)) {
			AreaEntityTypeProvider provider = new AreaEntityTypeProvider();
			UniResult<AreaEntity> result = provider.parse(json);
			if (result != null) {
				// Only code 601 yields data. Empty JSON, a null parse result or any other code
				// leaves areas null.
				switch (result.code) {
				case 601:
					areas = result.getData();
					break;
				default:
					break;
				}
			}
		}

		showAreas(areas);
	}

	@UiThread
	protected void showLoading() {
	}

	@UiThread
	protected void finishRefresh() {
		refreshListView.onRefreshComplete();
	}

	@UiThread
	protected void showAreas(List<AreaEntity> areas) {
		if (this.refreshListView.isRefreshing()) {
			this.refreshListView.onRefreshComplete();
		}

		// A null list keeps the adapter's earlier items, so whether the tips show depends on that
		// old count.
		if (areas != null) {
			this.adapter.setItems(areas);
		}

		if (adapter.getCount() > 0) {
			this.hideTips();
		} else {
			this.showTips();
		}
	}

	@Override
	public void accept(AreaEntity t) {
		selectedArea = t;
	}

	public interface OnCitySelectedListener {
		void onCitySelected(AreaEntity city);
	}

	@Override
	protected String getStatsPageName() {
		return "city_list_fragment";
	}
}
