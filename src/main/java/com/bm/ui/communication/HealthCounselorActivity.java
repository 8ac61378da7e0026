/*
 * Shows the health-counselor page, whose only action besides back is a button that opens the
 * add-doctor page to find a consultant.
 */
package com.bm.ui.communication;

import android.view.View;
import android.widget.Button;

import com.bm.ui.BaseActivity;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_health_counselor)
public class HealthCounselorActivity extends BaseActivity implements View.OnClickListener {
	@ViewById(R.id.bt_findConsultant)
	protected Button findConsultantButton;

	@AfterViews
	protected void init() {
		header.setHeaderTitle("健康顾问");
		header.setBackOnClickLinstener(this);
		header.showBackButton();
		findConsultantButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.bt_findConsultant:
			// This page stays open under the add-doctor page, so going back from there returns
			// here.
			startPage(AddDoctorActivity_.class);
			break;
		}
	}
}
