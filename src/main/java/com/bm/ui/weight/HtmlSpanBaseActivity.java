/*
 * Shows an HTML file from the app's assets in a WebView with text substitution. initFromExtras
 * reads the intent extras: the filename and title keys pick the asset and the header title. Every
 * other extra becomes a key-to-value replacement applied to the HTML. It then sets up the header
 * and loads the asset into webView, and the header's back button finishes the activity.
 */
package com.bm.ui.weight;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.webkit.WebView;

import com.bm.ui.BaseActivity;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.apache.http.util.TextUtils;

@EActivity(R.layout.layout_act_htmlspan)
public class HtmlSpanBaseActivity extends BaseActivity implements
		View.OnClickListener {
	public static final String KEY_FILENAME = "filename";
	public static final String KEY_TITLE = "title";
	@ViewById
	protected WebView webView;
	private String fileName;
	private String title;
	private Map<String, String> extraParams = new HashMap<String, String>();

	@AfterViews
	protected void initFromExtras() {
		Bundle data = getIntent().getExtras();
		// With no extras it returns before the header is configured and before anything is loaded.
		if (data == null || data.isEmpty()) {
			return;
		}

		Set<String> keys = data.keySet();
		for (String key : keys) {
			Object value = data.get(key);
			if (KEY_FILENAME.equals(key)) {
				// Concatenating with "" turns a null value into the text "null" on both branches
				// of the ternary.
				this.fileName = value == null ? value + "" : value + "";
			}else if (KEY_TITLE.equals(key)) {
				this.title = value == null ? value + "" : value + "";
			}else {
				// Every unrecognised extra is a placeholder: its key is the text searched for and
				// its stringified value is the replacement.
				this.extraParams.put(key, value + "");
			}
		}

		// A missing or empty title shows as an empty header rather than "null".
		header.setHeaderTitle(TextUtils.isEmpty(title)?"":title);
		header.setBackOnClickLinstener(this);
		header.hideFuncButton();
		loadHtmlFromAssets();
	}

	private void loadHtmlFromAssets() {
		// Without a file name nothing is loaded and the WebView stays blank.
		if (!TextUtils.isEmpty(fileName)) {
			final InputStream is;
			try {
				is = getAssets().open(fileName);
				String html = Util.readString(is);
				html = replaceParams(html);
				Logger.verbose(html);
				// The HTML string is given directly as data with a null base URL, so relative
				// links inside it have no base to resolve against.
				webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8",
						null);
			} catch (IOException e) {
				// A missing or unreadable asset is only logged; the page stays blank.
				e.printStackTrace();
			}

		}
	}

	private String replaceParams(String html) {
		// Replacements run in HashMap order, which is not defined, so a replacement value that
		// contains another key may or may not be replaced too. Example: extra "{n}" = "Ann" turns
		// "Hi {n}" into "Hi Ann".
		for (String key : extraParams.keySet()) {
			html = html.replace(key, extraParams.get(key));
		}
		return html;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		}
	}

	/**
	 * Resolves the resource id tag_heart_1 plus the integer in source; for example, source "2"
	 * gives tag_heart_1 + 2. Non-numeric source throws NumberFormatException. Bounds are set to
	 * the intrinsic size so the drawable is not drawn at zero size.
	 */
	Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			Drawable drawable = null;
			drawable = getResources().getDrawable(
					R.drawable.tag_heart_1 + Integer.parseInt(source));
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			return drawable;
		}
	};
}
