/*
 * Host page for one hospital. init titles the header with the hospital passed under EXTRA_DATA and
 * places a HospitalDetailFragment_ in R.id.container. As OnDepartSelectedListener, it opens the
 * doctor list for a chosen department and then closes itself.
 */
package com.bm.ui.communication;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;

import com.bm.data.entity.HospitalDepart;
import com.bm.data.entity.HospitalEntity;
import com.bm.ui.BaseFragmentActivity;
import com.bm.ui.communication.fragments.HospitalDetailFragment_;
import com.bm.ui.communication.fragments.HospitalInfoFragment;
import com.bm.ui.communication.fragments.HospitalInfoFragment.OnDepartSelectedListener;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.layout_act_hospitalinfo)
public class HospitalInfoActivity extends BaseFragmentActivity
		implements OnClickListener, OnDepartSelectedListener {

	public static final String EXTRA_DATA = "data";

	private HospitalEntity hospital;

	@AfterViews
	protected void init() {
		headerView.setBackOnClickLinstener(this);
		headerView.showBackButton();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey(EXTRA_DATA)) {
			hospital = (HospitalEntity) bundle.getSerializable(EXTRA_DATA);
		}

		// With no hospital extra, no fragment is added and the container stays empty.
		if (hospital != null) {
			headerView.setHeaderTitle(hospital.getHospitalname());
			// The fragment is created by class name and cast to HospitalInfoFragment. It receives
			// the hospital through accept before the transaction is committed.
			HospitalInfoFragment fragment = (HospitalInfoFragment) Fragment.instantiate(this,
					HospitalDetailFragment_.class.getName());
			fragment.accept(hospital);
			getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		}
	}

	@Override
	public void onDepartSelected(HospitalEntity hospital, HospitalDepart depart) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(HospitalDoctorListActivity.EXTRA_HOSPITAL, hospital);
		bundle.putSerializable(HospitalDoctorListActivity.EXTRA_DEPART, depart);
		startPage(HospitalDoctorListActivity_.class, bundle);
		finish();
	}

}
