/*
 * Fragment for the online doctor menu, where each service tile opens its own screen. Four tiles
 * open the same doctor list with a different doctor_kind extra, and the header button posts a menu
 * event instead of navigating. The fragment shows the user's virtual money and, while its view
 * exists, listens on the default EventBus so a UserRefreshedEvent rewrites that figure. The online
 * consultation tile opens a chat screen set up with the first stored contact and the current
 * user's avatar.
 */
package com.obbedex.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.event.MaiMenuOperationEvent;
import com.bm.data.entity.event.UserRefreshedEvent;
import com.bm.ui.BaseFragment;
import com.bm.ui.communication.FirstDiagnosisActivity_;
import com.bm.ui.communication.HealthCounselorActivity_;
import com.bm.ui.communication.SpecialDoctorListActivity_;
import com.bm.ui.communication.SpecialistDiagnosisActivity_;
import com.zenvemex.ui.components.MedicalServiceImageView;
import com.zenvemex.ui.pay.VipTipAcitivity_;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.belralio.mechatlibrary.MCOnlineConfig;
import com.belralio.mechatlibrary.MCOptions;
import com.belralio.mechatlibrary.ui.CustomConversationActivity;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment
public class MedicalServiceBaseFragment extends BaseFragment {

	@ViewById(R.id.rl_online_24)
	protected View onlineConsultView;
	@ViewById(R.id.rl_today_diagnosis)
	protected View todayDiagnosisView;
	@ViewById(R.id.vFirstDiagnosis)
	protected View firstDiagnosisView;
	@ViewById(R.id.vHealthCounselor)
	protected View healthCounselorView;
	@ViewById(R.id.vWeightNutrition)
	protected View weightNutritionView;
	@ViewById(R.id.vGestation)
	protected View gestationView;
	@ViewById(R.id.vPregnancyCheck)
	protected View pregnancyCheckView;
	@ViewById(R.id.vRaiseChildren)
	protected View raiseChildrenView;
	@ViewById(R.id.VIP_Service)
	protected MedicalServiceImageView vipServiceView;
	@ViewById(R.id.point_total)
	protected TextView pointTotalView;

	@Override
	protected int getLayoutId() {
		return R.layout.layout_fragment_medicalservice_new;
	}

	@AfterViews
	protected void setUpHeader() {
		headerView.setHeaderTitle("在线医生");
		headerView.setBackIcon(R.drawable.nav_menu, Util.dpToPxScaled(getActivity(), 30), Util.dpToPxScaled(getActivity(), 30));
		headerView.setBackMargins(Util.dpToPxScaled(getActivity(), 10), 0, 0, 0);
		headerView.setBackButtonText("");
		headerView.showBackButton();
		// The figure is filled before subscribing, and later changes arrive through
		// onEventMainThread. The subscription made here is undone in onDestroyView, so each
		// created view registers once.
		refreshVirtualMoney();
		EventBus.getDefault().register(this);
	}

	private void refreshVirtualMoney() {
		pointTotalView.setText(getApp().getCurrentUser().getVirtualMoney());
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * EventBus calls methods with this name on the main thread, so the text view may be touched
	 * even when the event is posted from a background thread.
	 */
	public void onEventMainThread(UserRefreshedEvent event) {
		refreshVirtualMoney();
	}

	@Click({ R.id.rl_online_24, R.id.rl_today_diagnosis, R.id.vFirstDiagnosis, R.id.vHealthCounselor, R.id.vWeightNutrition, R.id.vGestation, R.id.vPregnancyCheck, R.id.vRaiseChildren, R.id.VIP_Service, R.id.baseheader_back })
	protected void initViews(View v) {

		// A fresh bundle is made for each click. Only the four doctor-list cases put anything in
		// it, so the other screens start without extras.
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.rl_online_24:
			startOnlineConsultation();
			break;
		case R.id.rl_today_diagnosis:
			startPage(SpecialistDiagnosisActivity_.class);
			break;

		case R.id.vFirstDiagnosis:
			startPage(FirstDiagnosisActivity_.class);
			break;

		case R.id.vHealthCounselor:
			startPage(HealthCounselorActivity_.class);
			break;

		case R.id.vWeightNutrition:
			// The four list tiles differ only in this value.
			bundle.putInt("doctor_kind", 9);
			startPage(SpecialDoctorListActivity_.class, bundle);
			break;
		case R.id.vGestation:
			bundle.putInt("doctor_kind", 10);
			startPage(SpecialDoctorListActivity_.class, bundle);
			break;
		case R.id.vPregnancyCheck:
			bundle.putInt("doctor_kind", 11);
			startPage(SpecialDoctorListActivity_.class, bundle);
			break;
		case R.id.vRaiseChildren:
			bundle.putInt("doctor_kind", 12);
			startPage(SpecialDoctorListActivity_.class, bundle);
			break;
		case R.id.VIP_Service:
			startPage(VipTipAcitivity_.class);
			break;
		case R.id.baseheader_back:
			// setUpHeader draws the header back button as a menu icon. Its click is announced on
			// the bus for whichever subscriber handles it, rather than closing anything here.
			EventBus.getDefault().post(new MaiMenuOperationEvent());
			break;
		default:
			break;
		}

	}

	private void startOnlineConsultation() {
		// The first contact, if any, supplies the remote avatar of the conversation
		List<com.bm.data.entity.ContactInfo> contactList = dataManager.getAllContacts();
		ContactInfo contactInfo = null;
		// With no contacts, or a null list, contactInfo stays null and is still passed to
		// Util.getHeadUrl.
		if (contactList != null && contactList.size() != 0) {
			contactInfo = contactList.get(0);
		}
		MCOptions ops = new MCOptions(getActivity());
		ops.setShowAgentJoinEvent(false);
		ops.setShowVoiceMessage(true);
		MCOnlineConfig onlineConfig = new MCOnlineConfig();
		// The online config, with group "1", travels as the onlineConfig extra, and the two avatar
		// URLs follow as url_remote and url_local.
		onlineConfig.setSpecifyGroup("1");
		Intent intent = new Intent(this.hostActivity, CustomConversationActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("onlineConfig", onlineConfig);
		intent.putExtra("url_remote", Util.getHeadUrl(contactInfo));
		intent.putExtra("url_local", Util.getAvatarUrl(getApp().getCurrentUser()));
		System.out.println("localHeadPath:" + Util.getAvatarUrl(getApp().getCurrentUser()));
		startActivity(intent);

	}

	@Override
	protected String getStatsPageName() {
		return "MedicalServiceNew";
	}
}
