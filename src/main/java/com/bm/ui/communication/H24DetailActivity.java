/*
 * Shows the 24-hour consultation service: a fixed description plus a consult button that opens the
 * platform chat with the contact passed in. init requires a ContactInfo extra and can hide the
 * button when only a view of the page is wanted. Consulting passes the same contact on and closes
 * this page.
 */
package com.bm.ui.communication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.data.entity.ContactInfo;
import com.bm.ui.BaseActivity;
import com.bm.ui.chat.PlatformTalkActivity_;
import com.zenvemex.ui.components.MTextView;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.util.TextUtils;

@EActivity(R.layout.layout_act_h24detail)
public class H24DetailActivity extends BaseActivity implements View.OnClickListener {
	@ViewById(R.id.btnConsult)
	protected Button consultButton;

	@ViewById(R.id.desc)
	protected MTextView descriptionView;

	private ContactInfo contact;

	private boolean justShow = false;
	
	public static final String EXTRA_CONTACT = "contact";
	public static final String EXTRA_JUST_SHOW = "h23_just_show";
	public static final String DESCRIPTION_TEXT = "作为国内妇产科领域专业的网络学术媒体的示例健康网，"
			+ "在得到广泛妇产科权威专家指导和支持的同时，倾力打造了一支由专业妇产科医生，儿科医生，孕婴营养师等组成的客服团队。" + "所有成员均具有正规从医资质和从业资格，具有丰富专业知识和临床经验。" + "示例孕育专业咨询团队，竭诚为每位妈咪的健康孕育提供7×24小时的保驾护航。"
			+ "最具专业性的答疑解惑，最具暖心的孕程关怀，最全面的育儿指南！" + "示例孕育咨询团队愿成为各位妈咪在医院和书籍之外获取健康知识的知心挚友！";

	@AfterViews
	protected void init() {
		final Intent intent = getIntent();
		contact = (ContactInfo) intent.getSerializableExtra(EXTRA_CONTACT);
		// A missing contact stops setup with a RuntimeException, so every caller has to put the
		// contact extra under "contact".
		if (contact == null) {
			throw new RuntimeException("H24DetailActivity need a ContactInfo entity!Please transmit one with FLAG_CONTACT.");
		}
		
		// Without the extra, the flag is false and the button stays usable.
		justShow = intent.getBooleanExtra(EXTRA_JUST_SHOW, false);
		if(justShow) {
			// INVISIBLE rather than GONE, so the button keeps its space and the layout does not
			// shift.
			consultButton.setVisibility(View.INVISIBLE);
		}
		
		header.setHeaderTitle(R.string.group_24h_online);
		header.showBackButton();
		header.setBackOnClickLinstener(this);
		
		consultButton.setOnClickListener(this);
		
		descriptionView.setText(DESCRIPTION_TEXT);
	}

	@Background
	protected void prepareData() {
	}
	
	@UiThread
	protected void setTextIfNotEmpty(TextView textView, String value) {
		// A null view or an empty value leaves the current text untouched, since nothing is set.
		if(textView != null && !TextUtils.isEmpty(value)) {
			textView.setText(value);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		// Consult opens the consultation chat in place of this page.
		case R.id.btnConsult:
			startPlatformTalk();
			finish();
			break;
		}
	}
	
	private void startPlatformTalk() {
		final Bundle args = new Bundle();
		if(contact != null) {
			// The contact goes on under the same "contact" key that this page reads its own extra
			// from.
			args.putSerializable("contact", contact);
		}
		startPage(PlatformTalkActivity_.class, args);
	}
}
