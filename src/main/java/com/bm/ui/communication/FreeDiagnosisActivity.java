/*
 * A pull-to-refresh list of free-diagnosis doctors. initContent swaps in a custom tip view, shows
 * it, sets up the adapter with this activity as its click listener, and starts the first load.
 * initViews fetches on a background thread, ends the refresh on the UI thread, and parses a 601
 * reply into a list. showDiagnosisList then fills the adapter and shows or hides the tips by item
 * count. Each pull re-runs the same load. Taps on a doctor block open the doctor detail page with
 * shared-element transitions, and taps on the order button open the booking page.
 */
package com.bm.ui.communication;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.DiagnosisAdapter;
import com.bm.callback2.DoctorProfile;
import com.bm.data.entity.DiagnosisInfo;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.DiagnosisInfoTypeProvider;
import com.bm.ui.PullListActivity;
import com.bm.util.Util;
import com.zenvemex.ui.components.ViewAnimationManager;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class FreeDiagnosisActivity extends PullListActivity<DoctorProfile> implements View.OnClickListener {
	private DiagnosisAdapter doctorAdapter;
	private ViewAnimationManager transitionHelper;

	@Override
	protected void initContent() {
		header.setVisibility(View.GONE);
		
		// The new view takes the old tipsView's place in the layout, and the field is pointed at
		// it so later showTips and hideTips calls act on the view that is on screen.
		View replacement = createTipView();
		Util.replaceView(tipsView, replacement, true);
		tipsView = replacement;
		// The pending flag is raised before the first showTips and lowered again in stopRefresh
		// once the first reply arrives.
		setTipsAnimationPending(true);
		showTips();
		
		// The adapter gets this activity as its listener, so taps on its row views arrive in
		// onClick and not in onListItemClick.
		doctorAdapter = new DiagnosisAdapter(this);
		doctorAdapter.setListener(this);
		listView.setLayoutAnimation(Util.createListAnimation());
		listView.setAdapter(doctorAdapter);
		listView.setSelector(R.color.transparent);
		listView.setDivider(null);

		transitionHelper = ViewAnimationManager.getInstance();
		
		// Starts the first load right away; it runs off the UI thread, so initContent returns
		// before any data arrives.
		initViews();
	}
	
	private View createTipView() {
		return View.inflate(this, R.layout.component_tipview_freediagnosis, null);
	}
	
	@Background
	protected void initViews() {
		showLoading();
		final String response = dataStore.searchSubscribeByClass(1, 1);
		// The refresh is ended as soon as the reply is in, before parsing, so the pull indicator
		// stops even when the reply is empty or bad.
		stopRefresh();
		List data = null;
		// A reply holding the server-connection error text is handled like an empty one: data
		// stays null.
		if(Util.allNotEmpty(new String[]{response}) && !response.contains("服务器连接错误，请稍候重试")) {
			final DiagnosisInfoTypeProvider provider = new DiagnosisInfoTypeProvider();
			final UniResult result = provider.parse(response);
			if (result != null && 601 == result.code) {
				data = result.getData();
			}
		}
		
		// data can be null here; showDiagnosisList then keeps whatever the adapter already holds.
		showDiagnosisList(data);
	}
	
	@UiThread
	protected void showDiagnosisList(List<? extends DoctorProfile> data) {
		// A null list leaves the old items, so a failed refresh keeps the last good list on
		// screen.
		if(data != null) {
			doctorAdapter.setItems((List) Util.cast(data));
			doctorAdapter.notifyDataSetChanged();
		}
		
		// Tips follow the adapter count and not the new list: after a failed first load the count
		// is 0 and the tips stay visible.
		if(doctorAdapter.getCount() > 0) {
			hideTips();
		}else {
			showTips();
		}
	}
	
	@UiThread
	protected void showErrorMessage(String text) {
		showMessage(text);
	}
	
	@UiThread
	protected void updateProgress(int text) {
		showMessageRes(text);
	}

	@UiThread
	protected void stopRefresh() {
		setTipsAnimationPending(false);
		refreshListView.onRefreshComplete();
	}
	
	@UiThread
	protected void showLoading() {
	}
	
	@Override
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		return false;
	}

	@Override
	protected void loadData(PullToRefreshBase.Mode refreshMode) {
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.ll_doctor_info:
			// 进入医生详情界面
			{
				// The clicked view's tag is cast to DiagnosisInfo, and the child views found
				// inside it are used as the shared-element sources.
				final DiagnosisInfo info = (DiagnosisInfo) v.getTag();
				
				View doctorHead = v.findViewById(R.id.doc_head);
				View contactName = v.findViewById(R.id.contact_name);
				View duty = v.findViewById(R.id.d_duty);
				View department = v.findViewById(R.id.d_department);
				View hospital = v.findViewById(R.id.hospital);
				startDoctorDetail(info.getU_id(), doctorHead, duty, department, hospital, contactName);
			}
			break;
		case R.id.tv_order:
			// 诊断预约,传diagnosisinfo进入DiagnosisDetailActivity
			{
				final DiagnosisInfo info = (DiagnosisInfo) v.getTag();
				final Bundle args = new Bundle();
				// The booking page gets the whole DiagnosisInfo under "diagnosisinfo" and the
				// label "义诊预约" under the key "预约详情".
				args.putSerializable("diagnosisinfo", info);
				args.putString("预约详情", "义诊预约");
				startPage(DiagnosisDetailActivity_.class, args);
			}
			break;
		}
	}
	
	/**
	 * diagnosisId receives the DiagnosisInfo's u_id value, which is passed on under the key
	 * "diagnosis".
	 */
	private void startDoctorDetail(String diagnosisId, View doctorHead, View duty, View department, View hospital, View contactName) {
		final Bundle args = new Bundle();
		args.putString("diagnosis", diagnosisId);
		final Intent intent = buildPageIntent(DoctorInfoDetailAcitity_.class, args);
		
		// The manager comes from getInstance, so its pairs are cleared first; each source view is
		// then paired with the id of its matching view on the detail page.
		startWithSharedElements(intent, transitionHelper.clearViewPairs()
			.addViewPair(Pair.create(doctorHead, R.id.d_head))
			.addViewPair(Pair.create(duty, R.id.d_duty))
			.addViewPair(Pair.create(department, R.id.d_depart))
			.addViewPair(Pair.create(hospital, R.id.d_hospital))
			.addViewPair(Pair.create(contactName, R.id.contact_name))
			.getViewPairs());
	}
}
