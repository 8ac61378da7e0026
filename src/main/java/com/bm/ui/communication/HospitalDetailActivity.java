/*
 * Shows one hospital's name, phone, address, level and introduction, taken from the Serializable
 * passed under EXTRA_DATA. init wires the header back button, reads the extra and then binds the
 * views, and the back button closes the page.
 */
package com.bm.ui.communication;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.TextView;

import com.bm.data.entity.HospitalEntity;
import com.bm.ui.BaseActivity;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_hospital_detail)
public class HospitalDetailActivity extends BaseActivity implements OnClickListener {

	public static final String EXTRA_DATA = "data";

	@ViewById(R.id.h_name)
	protected TextView nameText;
	@ViewById(R.id.h_tel_text)
	protected TextView telText;
	@ViewById(R.id.h_address_text)
	protected TextView addressText;

	@ViewById(R.id.dengji)
	protected TextView levelText;
	@ViewById(R.id.info_text)
	protected WebView infoWebView;
	
	private HospitalEntity hospital;

	@AfterViews
	protected void init() {
		header.setBackOnClickLinstener(this);
		header.showBackButton();
		Bundle bundle = getIntent().getExtras();
		// Without this extra, hospital stays null and bindHospital leaves every view and the title
		// untouched.
		if (bundle != null && bundle.containsKey(EXTRA_DATA)) {
			hospital = (HospitalEntity) bundle.getSerializable(EXTRA_DATA);
		}

		bindHospital();
	}

	private void bindHospital() {
		if (hospital != null) {
			nameText.setText(hospital.getHospitalname());
			telText.setText(hospital.getTel());
			addressText.setText(hospital.getAddress());
			levelText.setText(hospital.getE_name());
			// Joining it to an empty string turns the Spanned from Html.fromHtml into its plain
			// text. The WebView therefore gets the introduction with its tags already parsed out,
			// and no base URL is set.
			infoWebView.loadDataWithBaseURL(null, "" + Html.fromHtml(hospital.getIntroduce()), "text/html", "utf-8", null);
			header.setHeaderTitle(hospital.getHospitalname());
		}
	}

	@Override
	public void onClick(View v) {
		int reId = v.getId();
		switch (reId) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.baseheader_func:
			onFuncClick();
			break;
		}
	}

	// The header function button has no action on this page.
	private void onFuncClick() {
	}

}
