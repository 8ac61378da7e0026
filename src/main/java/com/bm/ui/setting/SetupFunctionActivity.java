/*
 * Screen with one switch that turns the baby plan display on or off. The value is stored through
 * the application object, and a label shows the current state.
 */
package com.bm.ui.setting;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;

import com.bm.ui.BaseActivity;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_setup_func)
public class SetupFunctionActivity extends BaseActivity implements OnClickListener, OnCheckedChangeListener {

	@ViewById(R.id.babyplan_chkbox)
	protected CheckBox babyplanCheckBox;

	@ViewById
	protected TextView statusText;

	@AfterViews
	protected void initViews() {
		header.setHeaderTitle(R.string.setup_func);
		header.setBackOnClickLinstener(this);
		header.hideFuncButton();
		// The listener is set before setChecked, but CheckBox calls it only when the state
		// actually changes, so whether the label is set at startup depends on the box's initial
		// state in the layout.
		babyplanCheckBox.setOnCheckedChangeListener(this);
		boolean enabled = getApp().isShowBabyPlan();
		babyplanCheckBox.setChecked(enabled);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		getApp().setShowBabyPlan(isChecked);
		if (isChecked) {
			statusText.setText(R.string.open);
		} else {
			statusText.setText(R.string.close);
		}
	}

}
