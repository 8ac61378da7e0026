/*
 * Shows a plain text page whose header title and body come from the starting intent's extras.
 */
package com.zenvemex.ui.pay;

import android.widget.TextView;

import com.bm.ui.BaseActivity;
import com.bm.util.Util;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 服务说明：标题和正文由调用方以 "title"、"description" 传入。
 */
@EActivity(R.layout.layout_act_servicedescription)
public class ServiceDescriptionActivity extends BaseActivity {

	@ViewById(R.id.service_description)
	protected TextView descriptionText;

	@AfterViews
	protected void initViews() {
		// A missing extra shows as an empty title or body instead of failing.
		header.setHeaderTitle(Util.nullToEmpty(getIntent().getStringExtra("title")));
		header.showBackButton();
		descriptionText.setText(Util.nullToEmpty(getIntent().getStringExtra("description")));
	}
}
