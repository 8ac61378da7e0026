/*
 * Shows the signed-in user's mobile number under a header with no function button. Tapping the
 * change-password row opens the password screen, and the back button closes this one.
 */
package com.bm.ui.account;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.bm.data.entity.UserInfo;
import com.bm.ui.BaseActivity;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity (R.layout.layout_act_mamino)
public class MyAccountActivity extends BaseActivity implements OnClickListener {
	@ViewById (R.id.my_tel)
	protected TextView telView;
	@ViewById (R.id.my_accotun)
	protected TextView accountView;
	
	private UserInfo userInfo;

	@AfterViews
	protected void initViews() {
		header.setHeaderTitle(R.string.my_account);
		header.setBackOnClickLinstener(this);
		header.hideFuncButton();
		findViewById(R.id.changepwd_lay).setOnClickListener(this);
		// The current user is read before showUserTel, which dereferences it to fill the phone
		// text.
		userInfo = getApp().getCurrentUser();
		showUserTel();
	}

	
	private void showUserTel() {
		telView.setText(userInfo.getUsermobile());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:

			finish();
			break;
		case R.id.changepwd_lay:
			// Starts the ChangePwdActivity_ subclass rather than ChangePwdActivity itself.
			startPage(ChangePwdActivity_.class);
			break;
		default:
			break;
		}
	}
}
