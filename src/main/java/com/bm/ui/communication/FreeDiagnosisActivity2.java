/*
 * Loads a list of doctors from dataStore into a pull-to-refresh list, and shows a tip view
 * whenever the list is empty. initContent builds the tip view and the adapter, then calls
 * initViews. initViews fetches and parses the response on a background thread (per @Background)
 * and hands the result to showDiagnosis on the UI thread. The adapter sends row clicks back to
 * onClick, which either opens the doctor's profile with shared-element transitions or starts a
 * booking page. A pull in either direction runs the same full fetch again.
 */
package com.bm.ui.communication;

import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.DiagnosisAdapter;
import com.bm.data.entity.DiagnosisInfo;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.DiagnosisInfoTypeProvider;
import com.bm.callback2.DoctorProfile;
import com.bm.ui.PullListActivity;
import com.zenvemex.ui.components.ViewAnimationManager;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class FreeDiagnosisActivity2 extends PullListActivity<DoctorProfile> implements
		View.OnClickListener {

	/**
	 * Created in initContent and handed this activity as click listener; showDiagnosis writes
	 * every loaded list into it.
	 */
	private DiagnosisAdapter adapter;

	/**
	 * Obtained once in initContent; openDoctorInfo clears its view pairs before each use because
	 * the instance is shared.
	 */
	private ViewAnimationManager transitionHelper;

	@Override
	protected void initContent() {

		header.setVisibility(View.GONE);

		// The base tips view is replaced in the layout and the field is repointed, so later
		// showTips and hideTips act on the inflated layout rather than the old view.
		View tipView = createTipView();
		Util.replaceView(tipsView, tipView, true);
		tipsView = tipView;
		setTipsAnimationPending(true);
		showTips();

		adapter = new DiagnosisAdapter(this);
		// Makes onClick receive the doctor-info and booking clicks raised inside each row.
		adapter.setListener(this);

		listView.setLayoutAnimation(Util.createListAnimation());
		listView.setAdapter(adapter);
		listView.setSelector(R.color.transparent);
		listView.setDivider(null);

		transitionHelper = ViewAnimationManager.getInstance();

		// Must come after the adapter is set, since the load ends in showDiagnosis writing into
		// that adapter.
		initViews();
	}

	private View createTipView() {
		View tipView = View.inflate(this, R.layout.component_tipview_freediagnosis, null);
		return tipView;
	}

	/**
	 * Runs off the UI thread; the loading calls and showDiagnosis it makes are UI-thread methods.
	 */
	@Background
	protected void initViews() {

		showLoading();

		String response = dataStore.searchSubscribeByClass(2, 1);
		List<? extends DoctorProfile> doctors = null;

		// Loading ends before parsing, so the refresh indicator stops even when the response is
		// empty or unusable.
		hideLoading();

		// Skip parsing when the response carries the server connection error message
		if (Util
				.allNotEmpty(response)
				&& !response.contains("服务器连接错误，请稍候重试")) {
			DiagnosisInfoTypeProvider diagnosisInfoTypeProvider = new DiagnosisInfoTypeProvider();
			UniResult result = diagnosisInfoTypeProvider.parse(response);
			if (result != null) {
				// Only a parsed code equal to 601 yields a list; a null result, any other code, or
				// an empty or error response leaves doctors null.
				if (601 == result.code) {
					doctors = (List<DiagnosisInfo>) result.getData();
				}
			}
		}

		// Null is passed on as well, so the tip view is still updated after a failed load.
		showDiagnosis(doctors);
	}

	@UiThread
	protected void showDiagnosis(List<? extends DoctorProfile> doctors) {

		// A null list keeps the current items, so a failed refresh does not wipe what is shown.
		if (doctors != null) {

			adapter.setItems((List<DoctorProfile>) Util.cast(doctors));
			adapter.notifyDataSetChanged();
		}

		// The tip follows the adapter's count, not the new list; a failed refresh with 5 rows
		// already loaded still hides the tip.
		if (adapter.getCount() > 0) {
			hideTips();
		} else {
			showTips();
		}
	}

	@UiThread
	protected void showToast(String msg) {
		showMessage(msg);
	}

	@UiThread
	protected void showToastRes(int msg) {
		showMessageRes(msg);
	}

	@UiThread
	protected void hideLoading() {
		setTipsAnimationPending(false);
		// Always called, so a pull gesture is released whether or not data arrived.
		refreshListView.onRefreshComplete();
	}

	@UiThread
	protected void showLoading() {
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {

	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	@Override
	protected void loadData(PullToRefreshBase.Mode mode) {
		// The pull mode is ignored: there is no paging, and both directions reload the whole list.
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.ll_doctor_info:
			// Each row's tag holds its DiagnosisInfo; the child views looked up here are the ones
			// animated into the detail page.
			DiagnosisInfo diagnosisInfo = (DiagnosisInfo) v.getTag();
			View docHead = v.findViewById(R.id.doc_head);
			View contactName = v.findViewById(R.id.contact_name);
			View dDuty = v.findViewById(R.id.d_duty);
			View dDepart = v.findViewById(R.id.d_department);
			View dHospital = v.findViewById(R.id.hospital);

			openDoctorInfo(diagnosisInfo.getU_id(), docHead, dDuty, dDepart, dHospital, contactName);
			break;
		case R.id.tv_order:
			// 预约
			DiagnosisInfo temp = (DiagnosisInfo) v.getTag();
			// The row's DiagnosisInfo is passed whole to the booking page under "diagnosisinfo",
			// along with a fixed title string.
			Bundle bundle = new Bundle();
			bundle.putSerializable("diagnosisinfo", temp);
			bundle.putString("预约详情", "特诊预约");
			startPage(DiagnosisDetailActivity_.class, bundle);
			break;

		}
	}

	/**
	 * Opens the doctor detail page with the doctor id under "diagnosis". Each row view is paired
	 * with the id of its counterpart in the target layout so that the views animate across. The
	 * pairs from a previous click are cleared first.
	 */
	private void openDoctorInfo(String docId, View docHead, View dDuty, View dDepart, View dHospital, View contactName) {
		
		Bundle bundle = new Bundle();
		bundle.putString("diagnosis", docId);
		startWithSharedElements(
				buildPageIntent(DoctorInfoDetailAcitity_.class, bundle),
				transitionHelper.clearViewPairs()
					.addViewPair(Pair.create(docHead, R.id.d_head))
					.addViewPair(Pair.create(dDuty, R.id.d_duty))
					.addViewPair(Pair.create(dDepart, R.id.d_depart))
					.addViewPair(Pair.create(dHospital, R.id.d_hospital))
					.addViewPair(Pair.create(contactName, R.id.contact_name)).getViewPairs()
				);
	}
	
}
