/*
 * Personal album menu with three rows, each opening AlbumActivity_ with a different "time" extra,
 * and a header function button that opens an ImagePicker. This activity is registered as the
 * picker's text callback: setLabel starts UpLoadPhotoActivity_ with the label as "photoname", and
 * setCaption shows a message. Activity results are forwarded to the picker so it can complete a
 * pick.
 */
package com.bm.ui.album;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.bm.callback2.TextSink;
import com.bm.data.entity.UserInfo;
import com.bm.ui.BaseActivity;
import com.bm.ui.util.ImagePicker;
import com.bm.util.Util;
import com.example.zenvemex.R;

/**
 * 个人相册
 */
public class MyAlbumActivity extends BaseActivity implements OnClickListener,
		TextSink {
	private UserInfo userInfo;
	private ImagePicker photoPicker;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_act_myalbum);
		initViews();
	}

	private void initViews() {

		header.setRightButtonBackgroud(R.drawable.ico_r_01_def);
		header.setHeaderTitle(R.string.my_album);
		header.setBackOnClickLinstener(this);
		header.setRightBtnOnClicklistener(this);
		header.setRightButtonText("");
		header.setFuncButtonSize(Util.dpToPxScaled(this, 32),
				Util.dpToPxScaled(this, 32));
		findViewById(R.id.babyplan_lay).setOnClickListener(this);
		findViewById(R.id.videolay).setOnClickListener(this);
		findViewById(R.id.chanjianlay).setOnClickListener(this);
		// userInfo must be set before the picker is configured, because its mobile number becomes
		// the picker's file name.
		userInfo = getApp().getCurrentUser();

		this.photoPicker = new ImagePicker(this);
		this.photoPicker.setPathCallback(this);
		this.photoPicker.setImageMode(ImagePicker.ImageMode.IMAGE_NORMAL);
		this.photoPicker.setFileName(this.userInfo.getUsermobile());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:

			finish();
			break;
		case R.id.baseheader_func:
			pickPhoto();
			break;
		case R.id.babyplan_lay:
			Intent intent = new Intent();
			// The three rows differ only in this value: "1" here, "2" for videolay and "3" for
			// chanjianlay.
			intent.putExtra("time", "1");
			intent.setClass(this, AlbumActivity_.class);
			startActivity(intent);
			break;
		case R.id.videolay:
			Intent intent1 = new Intent();
			intent1.putExtra("time", "2");
			intent1.setClass(this, AlbumActivity_.class);
			startActivity(intent1);
			break;
		case R.id.chanjianlay:
			Intent intent2 = new Intent();
			intent2.putExtra("time", "3");
			intent2.setClass(this, AlbumActivity_.class);
			startActivity(intent2);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Forwarded before super so the picker sees every result, whatever the request code.
		this.photoPicker.handleActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void pickPhoto() {
		this.photoPicker.show();
	}

	@Override
	public void setHint(String hint) {

	}

	@Override
	public void setSubtitle(String subtitle) {

	}

	@Override
	public void setCaption(String caption) {
		// runOnUiThread runs the message at once when already on the UI thread and queues it
		// otherwise, so callers on any thread are covered.
		runOnUiThread(new ShowMyAlbumMessageRunnable(this, caption));
	}

	@Override
	public void setLabel(String label) {
		Intent intent = new Intent();
		intent.setClass(this, UpLoadPhotoActivity_.class);
		intent.putExtra("photoname", label);
		startActivity(intent);
	}
}
