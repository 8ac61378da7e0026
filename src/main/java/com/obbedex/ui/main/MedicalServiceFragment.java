/*
 * Shows the health-service menu: a header with a menu icon, the user's point total and a set of
 * service views. initViews sets up the header, fills in the points and registers with EventBus
 * until onDestroyView, and each UserRefreshedEvent refills the points. Clicks on the service views
 * and the header back button land in initViews(View), which acts by view id.
 */
package com.obbedex.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.event.MaiMenuOperationEvent;
import com.bm.data.entity.event.UserRefreshedEvent;
import com.bm.ui.BaseFragment;
import com.bm.ui.communication.SpecialDoctorListActivity_;
import com.bm.util.Util;
import com.example.zenvemex.R;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class MedicalServiceFragment extends BaseFragment {

	@ViewById(R.id.point_total)
	protected TextView pointTotal;

	@ViewById(R.id.vConsultPIH)
	protected View consultPihView;

	@ViewById(R.id.vConsultWeight)
	protected View consultWeightView;

	@ViewById(R.id.vConsultHeart)
	protected View consultHeartView;
	
	@ViewById(R.id.vObstetrical)
	protected View obstetricalView;

	@ViewById(R.id.vNewborn)
	protected View newbornView;

	@ViewById(R.id.vPregnancPsychology)
	protected View pregnancyPsychologyView;

	@ViewById(R.id.vBounce)
	protected View bounceView;

	@ViewById(R.id.vGynaecology)
	protected View gynaecologyView;

	@ViewById(R.id.vHealthAssessment)
	protected View healthAssessmentView;

	@Override
	protected int getLayoutId() {
		return R.layout.layout_fragment_medicalservice;
	}

	@AfterViews
	protected void initViews() {
		headerView.setHeaderTitle("健康服务");
		headerView.setBackIcon(R.drawable.nav_menu,
				Util.dpToPxScaled(getActivity(), 30),
				Util.dpToPxScaled(getActivity(), 30));
		headerView.setBackMargins(Util.dpToPxScaled(getActivity(), 10), 0, 0, 0);
		headerView.setBackButtonText("");
		headerView.showBackButton();
		refreshPoints();
		EventBus.getDefault().register(this);
	}

	/**
	 * Writes the current user's virtual money into pointTotal. pointTotal must already be bound,
	 * which holds for both callers: initViews and the event handler registered there.
	 */
	private void refreshPoints() {
		pointTotal.setText(getApp().getCurrentUser().getVirtualMoney());
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	public void onEventMainThread(UserRefreshedEvent event) {
		refreshPoints();
	}

	/**
	 * The PIH view opens SpecialDoctorListActivity_ with doctor_kind 10, and the back button posts
	 * MaiMenuOperationEvent. Every other listed id takes the default branch and does nothing.
	 */
	@Click({ R.id.vConsultPIH, R.id.vConsultWeight, R.id.vConsultHeart,
			R.id.vObstetrical, R.id.vNewborn, R.id.vPregnancPsychology,
			R.id.vBounce, R.id.vGynaecology, R.id.vHealthAssessment,R.id.baseheader_back })
	protected void initViews(View v) {
		switch (v.getId()) {
		case R.id.vConsultPIH:
			Bundle bundle = new Bundle();
			bundle.putInt("doctor_kind", 10);
			startPage(SpecialDoctorListActivity_.class,bundle);
			break;
		case R.id.baseheader_back:
			EventBus.getDefault().post(new MaiMenuOperationEvent());
			break;
		default:
			break;
		}
	}

	@Override
	protected String getStatsPageName() {
		return "MedicalService";
	}
}
