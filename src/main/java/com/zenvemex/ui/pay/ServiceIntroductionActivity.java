/*
 * Builds a VIP service introduction page from two parallel string arrays. It picks one entry by
 * the position extra and adds that entry's title and text as new TextViews.
 */
package com.zenvemex.ui.pay;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.bm.ui.BaseActivity;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * VIP服务介绍：position 0 咨询，1 服务，2 快速通道。
 */
@EActivity(R.layout.layout_act_serviceintroduction)
public class ServiceIntroductionActivity extends BaseActivity {

	@ViewById(R.id.btnCall)
	protected Button callButton;
	@ViewById(R.id.intro_container)
	protected ViewGroup introContainer;
	@ViewById(R.id.intro_scroll_container)
	protected ViewGroup introScrollContainer;

	@AfterViews
	protected void initViews() {
		String[] titles = getResources().getStringArray(R.array.vip_service_titles);
		String[] intros = getResources().getStringArray(R.array.vip_service_intros);
		// Clamped into the titles array: position 5 with three titles gives 2, and -1 gives 0. The
		// intros array must be at least as long as titles.
		int position = Math.max(0, Math.min(getIntent().getIntExtra("position", 0), titles.length - 1));
		header.setHeaderTitle(titles[position]);
		header.showBackButton();
		TextView title = new TextView(this);
		title.setText(titles[position]);
		introContainer.addView(title);
		TextView intro = new TextView(this);
		intro.setText(intros[position]);
		introScrollContainer.addView(intro);
	}

	protected void findTopView(View view) {
		switch (view.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.btnCall: // 拨打客服电话
			// ACTION_DIAL only opens the dialer with the number filled in; the user still places
			// the call.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + getString(R.string.vip_service_phone))));
			break;
		}
	}
}
