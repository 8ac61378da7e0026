/*
 * Shows the about menu, opens the introduction, protocol or version-check page for the tapped
 * entry, and closes on the header's back button.
 */
package com.bm.ui.setting;

import android.view.View;

import com.bm.ui.BaseActivity;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_aboutall)
public class AboutAllActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 简介
	 */
	@ViewById(R.id.about_c_introduction)
	protected View introductionView;
	/**
	 * 检查版本
	 */
	@ViewById(R.id.about_c_checkversion)
	protected View checkVersionView;
	/**
	 * 协议
	 */
	@ViewById(R.id.about_c_protocol)
	protected View protocolView;

	@AfterViews
	protected void initViews() {
		header.setHeaderTitle(R.string.about_us);
		// Back taps reach onClick as baseheader_back, which finishes this screen.
		header.setBackOnClickLinstener(this);
		header.showBackButton();

		introductionView.setOnClickListener(this);
		checkVersionView.setOnClickListener(this);
		protocolView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each entry id maps to exactly one target page passed to startPage. Any other id falls
		// through to default and is ignored.
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.about_c_introduction:
			startPage(IntroductionActivity_.class);
			break;
		case R.id.about_c_protocol:
			startPage(ProtocolActivity_.class);
			break;
		case R.id.about_c_checkversion:
			startPage(AboutActivity_.class);
			break;
		default:
			break;
		}
	}
}
