/*
 * Shows a tip screen filled from the intent, under a fixed header title with a back button. The
 * EXTRA_CONTENT text and the EXTRA_RES_IMAGE drawable id are each applied only when present.
 */
package com.bm.ui.bluetooth;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.ui.BaseActivity;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.util.TextUtils;

@EActivity(R.layout.layout_act_care_tip)
public class TipActivity extends BaseActivity {

	public static final String EXTRA_CONTENT = "content";

	public static final String EXTRA_RES_IMAGE = "res_image";
	@ViewById
	protected TextView contentText;

	@ViewById
	protected ImageView image;

	@AfterViews
	protected void setup() {
		Intent intent = getIntent();
		String content = intent.getStringExtra(EXTRA_CONTENT);
		// -1 marks a missing image id, so the image background is left as the layout set it.
		int resImage = intent.getIntExtra(EXTRA_RES_IMAGE, -1);
		if (!TextUtils.isEmpty(content)) {
			contentText.setText(content);
		}
		if (resImage != -1) {
			image.setBackgroundResource(resImage);
		}
		header.setHeaderTitle(R.string.tip_sweet);
		header.showBackButton();
		header.setBackgroundResource(R.color.tab_one_header_bg);
	}
}
