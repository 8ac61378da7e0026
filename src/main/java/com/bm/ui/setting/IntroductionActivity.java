/*
 * Shows the bundled introduction.html asset in a WebView under a header whose only active button
 * is back.
 */
package com.bm.ui.setting;

import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;

import com.bm.ui.BaseActivity;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.io.IOException;
import java.io.InputStream;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_introduction)
public class IntroductionActivity extends BaseActivity implements OnClickListener {

	@ViewById(R.id.content)
	protected WebView contentView;

	@AfterViews
	protected void initViews() {
		header.setHeaderTitle(R.string.introduction);
		header.setBackOnClickLinstener(this);
		// The function button is hidden because this page has nothing to save.
		header.hideFuncButton();
		try {
			InputStream is = getAssets().open("introduction.html");
			String content = Util.readString(is);
			// The page is loaded as HTML data with no base URL, so relative links have nothing to
			// resolve against; if the asset can't be read, the error is only logged and the
			// WebView stays blank.
			contentView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Only the header's back button is handled; it closes the page.
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;

		default:
			break;
		}
	}
}
