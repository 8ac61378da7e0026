/*
 * A full-width PopupWindow with three stacked buttons. onClick maps the tapped button to an SMS
 * intent or a share-chooser intent carrying the share_text string. It then closes the popup and
 * starts the intent if some app can handle it. The cancel button matches neither field, so it only
 * closes the popup.
 */
package com.zenvemex.ui.components;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.example.zenvemex.R;

/**
 * Bottom menu that shares the app's invitation text by SMS or through the system share sheet.
 */
public class ShareMenuWindow extends PopupWindow implements View.OnClickListener {

	private final Activity activity;
	private final Button smsButton;
	private final Button moreButton;

	public ShareMenuWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(0xFFFFFFFF);
		smsButton = addButton(content, R.string.share_by_sms);
		moreButton = addButton(content, R.string.share_by_other);
		// The cancel button is not stored: onClick treats any button other than the two fields as
		// dismiss-only.
		addButton(content, R.string.cancel);
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	private Button addButton(LinearLayout content, int textId) {
		Button button = new Button(activity);
		button.setText(textId);
		button.setOnClickListener(this);
		content.addView(button, new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		return button;
	}

	public void showAtBottom() {
		// Anchored to the decor view, so the popup sits at the bottom of the whole window,
		// centred, with no offset.
		showAtLocation(activity.getWindow().getDecorView(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	public void onClick(View v) {
		String text = activity.getString(R.string.share_text);
		Intent intent = null;
		if (v == smsButton) {
			// smsto: with no number opens a new message with no recipient. The text goes in the
			// sms_body extra, which messaging apps read as the message body.
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", text);
		} else if (v == moreButton) {
			// The chooser title reuses the button label, and EXTRA_TEXT carries the invitation
			// text.
			intent = Intent.createChooser(new Intent(Intent.ACTION_SEND)
					.setType("text/plain").putExtra(Intent.EXTRA_TEXT, text),
					activity.getString(R.string.share_by_other));
		}
		dismiss();
		// resolveActivity returns null when no app can handle the intent, for example on a device
		// without SMS. In that case nothing starts, rather than startActivity throwing.
		if (intent != null && intent.resolveActivity(activity.getPackageManager()) != null) {
			activity.startActivity(intent);
		}
	}

	/**
	 * Shares go through SMS and the system share sheet, which return no sign-on result, so the
	 * results the activities forward here need no handling.
	 */
	public void onSsoResult(int requestCode, int resultCode, Intent data) {
	}
}
