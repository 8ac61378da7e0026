/*
 * Result screen for a VIP purchase. It reads a boolean extra under SUCCESS_EXTRA and shows either
 * a success icon and message with the subtitle hidden, or a failure icon and message with the
 * subtitle shown. The header back button finishes the activity.
 */
package com.zenvemex.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.ui.BaseActivity;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_viphint)
public class VipHintActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Extra key shared with VipTipAcitivity, which sets it true in showSuccess and false in
	 * showFailure.
	 */
	public static final String SUCCESS_EXTRA = "is_succees";
	
	private boolean success = false;
	
	@ViewById(R.id.icon)
	ImageView icon;
	
	@ViewById
	TextView messageText;
	
	@ViewById
	TextView subtitleText;

	/**
	 * 初始化View，标注了@ViewById 的View由注解自动注入，不需要在这里初始化。
	 */
	@AfterViews
	protected void initViews() {
		header.setBackOnClickLinstener(this);
		header.showBackButton();
		header.setHeaderTitle("");
		
		// getExtras() must return non-null here; a bundle without the key reads as false and shows
		// the failure state.
		success = getIntent().getExtras().getBoolean(SUCCESS_EXTRA);
		if(success) {
			icon.setBackgroundResource(R.drawable.icon_right2);
			messageText.setText(R.string.vip_success);
			subtitleText.setVisibility(View.GONE);
		} else {
			icon.setBackgroundResource(R.drawable.icon_wrong);
			messageText.setText(R.string.vip_fail);
			subtitleText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.baseheader_back:
				finish();
				break;
		}
	}
}
