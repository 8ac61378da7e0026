/*
 * Shows the Bluetooth layout with the shared header's back button visible and routed here, where a
 * tap on it finishes the activity.
 */
package com.bm.ui.bluetooth;

import android.view.View;

import com.bm.ui.BaseActivity;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;

/**
 * 蓝牙界面：设置标题栏，点击返回时关闭
 */
@EActivity(R.layout.layout_act_bluetooth)
public class BluetoothHeaderActivity extends BaseActivity implements View.OnClickListener{
			@AfterViews
			protected void setupHeader() {
				header.setHeaderTitle("");
				header.setBackOnClickLinstener(this);
				header.showBackButton();
			}
	@Override
	public void onClick(View v) {
		// Any other clicked id falls through to default and is ignored.
		switch (v.getId()) {

		case R.id.baseheader_back:
			finish();
			break;
		default:
			break;
		}
	}
}
