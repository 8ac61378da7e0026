/*
 * Shows a product description screen whose buttons all pass through one @Click handler,
 * findTopView, which routes by view id. Back finishes, buy opens BluetoothShowActivity_, and the
 * two tip entries open HtmlSpanActivty_ with a title and an HTML file name. The image entry
 * forwards the extras this activity was started with.
 */
package com.bm.ui.bluetooth;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bm.ui.BaseActivity;
import com.bm.ui.weight.HtmlSpanActivty_;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_product_desc_heart)
public class ProductDescHeartActivity extends BaseActivity {

	@ViewById
	protected LinearLayout heartTipLayout;

	@ViewById
	protected LinearLayout howUseLayout;

	@ViewById
	protected LinearLayout knowledgeLayout;
	
	private Bundle extras;

	@AfterViews
	protected void setup() {
		header.setRightButtonText("");
		header.setHeaderTitle("产品说明");
		Intent intent = getIntent();
		// Kept for the image_knowledge click, which passes these extras on unchanged; getExtras
		// returns null when the intent carries none.
		extras = intent.getExtras();
	}

	@Click({ R.id.baseheader_back, R.id.buy, R.id.heart_tip, R.id.how_use, R.id.image_knowledge })
	protected void findTopView(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.buy:
			startPage(BluetoothShowActivity_.class);
			break;
		case R.id.heart_tip:
			Bundle bundle = new Bundle();
			bundle.putString("title", getString(R.string.tip_sweet));
			bundle.putString("filename", "what_is_heart_jh.html");
			startPage(HtmlSpanActivty_.class, bundle);
			break;
		case R.id.how_use:
			Bundle bundle1 = new Bundle();
			bundle1.putString("title", getString(R.string.tip_sweet));
			bundle1.putString("filename", "how_use_heart_jh.html");
			startPage(HtmlSpanActivty_.class, bundle1);
			break;
		case R.id.image_knowledge:
			startPage(HtmlSpanActivty_.class, extras);
			break;
		default:
			break;
		}
	}
}
