/*
 * Shows a pull-to-refresh list of hospitals for one area, which must be passed in through accept.
 * initContent sets up the list and starts loadHospitals. loadHospitals fetches raw content from
 * dataStore using the area's two ids, parses it with HospitalApi, and keeps the list only when the
 * result code is 601. showHospitals then fills the adapter and toggles the empty-list tips.
 * Tapping a row hands the hospital to the activity if it implements HospitalSelectListener. In an
 * activity that implements ValueHolder, the value holds the area name while the fragment is
 * attached; onDetach puts back the earlier value.
 */
package com.bm.ui.communication.fragments;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.HasNameAdapter;
import com.bm.callback2.Consumer;
import com.bm.callback2.ValueHolder;
import com.bm.data.entity.AreaEntity;
import com.bm.data.entity.HospitalEntity;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.HospitalApi;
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
public class HospitalListFragment2 extends PullListFragment<HospitalEntity>  implements Consumer<AreaEntity>{
	public static interface HospitalSelectListener {
		public void onHospitalSelected(HospitalEntity hospital);
	}

	private final static String TAG="HospitalListFragment";
	private AreaEntity area;
	private HasNameAdapter<HospitalEntity> adapter;
	private String areaId;

	public HospitalListFragment2() {
	}

	@Override
	protected void initContent() {
		// PULL_FROM_START allows only pull-down. Each pull calls loadData, which reloads the whole
		// list.
		headerView.setVisibility(View.GONE);
		refreshListView.setMode(Mode.PULL_FROM_START);
		listView.setOnItemClickListener(this);
		adapter = new HasNameAdapter<HospitalEntity>(getActivity());
		listView.setAdapter(adapter);
		setPageNameRes(R.string.hospital);
		setTipsTextById(R.string.tips_nohospitals);
		// Tips are shown from the start, so an empty screen says there are no hospitals until a
		// load fills the adapter.
		setTipsAnimationPending(true);
		showTips();
		loadHospitals();
	}

	@Override
	public void onDetach() {
		Debugger.printLog(TAG, "HospitalListFragment-----------onDetach", Log.DEBUG);
		FragmentActivity activity = getActivity();
		if(activity instanceof ValueHolder){
			((ValueHolder)activity).setValue(Util.nullToEmpty(areaId));
		}
		super.onDetach();
	}
	@Override
	public void onAttach(Activity activity) {
		Debugger.printLog(TAG, "HospitalListFragment-----------onAttach", Log.DEBUG);
		if(activity instanceof ValueHolder){
			 // Saves the activity's current value before overwriting it with the area name, so
			 // onDetach can restore it. A null value comes back as an empty string.
			 areaId=((ValueHolder)activity).getValue();
			((ValueHolder)activity).setValue(getAreaNameOrEmpty(area));
		}
		super.onAttach(activity);
	}

	private String getAreaNameOrEmpty(AreaEntity area) {
		String areaName=null;
		try{
			// area is null until accept is called. The resulting exception is caught, so the name
			// becomes an empty string.
			areaName=area.getName();
		}catch (Exception e){
		}
		return Util.nullToEmpty(areaName);
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		HospitalEntity item = adapter.getItem(position);
		if (getActivity() instanceof HospitalSelectListener) {
			((HospitalSelectListener) getActivity()).onHospitalSelected(item);
		}
	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false leaves long presses unconsumed.
		return false;
	}

	@Override
	protected void loadData(Mode mode) {
		loadHospitals();
	}

	@Background
	protected void loadHospitals() {
		// With no area set, nothing is loaded, and the list keeps its previous items and tips.
		if (area != null) {
			showLoading();
			List<HospitalEntity> hospitals = null;
			final String content = dataStore.getHospitals(
					area.getFID(), area.getID());
			// hideLoading also ends the refresh animation. It runs before parsing, so the
			// indicator stops even when the content turns out empty.
			hideLoading();
			if (!TextUtils.isEmpty(content)) {


				HospitalApi hospitalApi = new HospitalApi ();
				UniResult<HospitalEntity> result =hospitalApi.parse(content);

						if (result != null) {
							// 601 is the server's success code
							if (601 == result.code) {
								hospitals = result.getData();
							}
						}

			}
			// hospitals is still null after empty content, a null result or any code other than
			// 601. In that case showHospitals keeps the items already shown.
			showHospitals(hospitals);
		}
	}

	@UiThread
	protected void showLoading() {
	}

	@UiThread
	protected void hideLoading() {
		refreshListView.onRefreshComplete();
	}

	@UiThread
	protected void showHospitals(List<HospitalEntity> hospitals) {
		// Ends the pull indicator when the load came from a pull-down gesture.
		if (refreshListView.isRefreshing()) {
			refreshListView.onRefreshComplete();
		}
		if (hospitals != null) {
			adapter.setItems(hospitals);
		}
		// Example: if the first load fails, the count is 0 and the tips stay visible. If a later
		// reload fails, the older items remain and the tips stay hidden.
		if (adapter.getCount() > 0) {
		
			hideTips();
		} else {
			showTips();
		}

	}

	@Override
	public void accept(AreaEntity value) {
		// Only stores the area and does not reload. It must be called before initContent, or a
		// pull-down is needed to pick up the new area.
		this.area = value;
	}

	@Override
	protected String getStatsPageName() {
		return "hospital_list_fragment";
	}

}
