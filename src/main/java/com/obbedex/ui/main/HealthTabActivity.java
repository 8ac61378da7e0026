/*
 * Health tab that shows the last stored weight, its gain over the user's base weight and the
 * latest heart rate, and links to the weight, heart and device pages. After views are injected,
 * setupViews styles the shared header, wires the clicks and fills the summary. onResume first
 * checks the profile, then fills the summary again. The profile check shows a non-cancelable
 * dialog on the parent activity when height, weight or childbirth date is missing or zero. The
 * header back button posts a menu event on the event bus instead of leaving the tab.
 */
package com.obbedex.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bm.data.LocalDataManager;
import com.bm.data.entity.HeartRate;
import com.bm.data.entity.UserInfo;
import com.bm.data.entity.Weight;
import com.bm.data.entity.event.MaiMenuOperationEvent;
import com.bm.ui.BaseActivity;
import com.bm.ui.bluetooth.BluetoothHeartActivity_;
import com.bm.ui.bluetooth.BluetoothShowActivity_;
import com.bm.ui.bluetooth.BluetoothWeightActivity_;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_tabone_new)
public class HealthTabActivity extends BaseActivity implements OnClickListener {

	@ViewById(R.id.layout_go_weight)
	protected RelativeLayout weightLayout;

	@ViewById(R.id.layout_go_heart)
	protected RelativeLayout heartLayout;

	@ViewById(R.id.lastWeight)
	protected TextView lastWeightText;
	@ViewById(R.id.growWeight)
	protected TextView weightGrowthText;

	@ViewById(R.id.averageHeart)
	protected TextView averageHeartText;

	@ViewById(R.id.weight_last_date)
	protected TextView weightDateText;
	@ViewById(R.id.heart_last_date)
	protected TextView heartDateText;

	@ViewById(R.id.look_devices)
	protected TextView devicesText;

	/**
	 * The one setup prompt is kept here so a new prompt replaces, rather than stacks on, any shown
	 * before it.
	 */
	private AlertDialog infoDialog;

	@ViewById
	protected View contentView;

	/**
	 * Set in setupViews, which AndroidAnnotations runs during onCreate, before onResume calls
	 * refreshSummary.
	 */
	private LocalDataManager dataManager2;

	private List<HeartRate> heartRates;

	@AfterViews
	protected void setupViews() {

		header.setVisibility(View.VISIBLE);
		header.setHeaderTitle(R.string.health_jianhu);
		header.setHeaderTitleColor(getResources().getColor(
				R.color.theme_content_color));
		header.setBackIcon(R.drawable.nav_menu2, Util.dpToPxScaled(this, 30),
				Util.dpToPxScaled(this, 30));
		header.setBackMargins(Util.dpToPxScaled(this, 10), 0, 0, 0);
		header.setBackButtonText("");
		header.setBackOnClickLinstener(this);

		header.hideFuncButton();
		// A fully transparent header lets the content below show through.
		header.setBackgroundColor(0x00000000);

		adjustContentBelowHeader();

		weightLayout.setOnClickListener(this);
		heartLayout.setOnClickListener(this);
		devicesText.setOnClickListener(this);
		dataManager2 = LocalDataManager.getInstance(this);

		refreshSummary();

		// From API 19, with a translucent status bar, contentView becomes a spacer as tall as the
		// status bar so content starts below it.
		if (Build.VERSION.SDK_INT >= 19) {

			if (Util.isTranslucentStatus(getWindow())) {

				findTopView(contentView);

			}
		}
	}

	/**
	 * 沉浸布局，布局上方加一个半透明栏
	 * 
	 * @param v
	 */
	private void findTopView(View v) {
		v.setVisibility(View.VISIBLE);
		LayoutParams lp = v.getLayoutParams();
		lp.height = Util.getStatusBarHeight(this);
		v.setLayoutParams(lp);
	}

	private void refreshSummary() {

		List<Weight> weights = dataManager2.getWeightsByName(getApp()
				.getUserPhone());
		// Every field is reset to a placeholder before reading, so values from an earlier refresh
		// never linger when the user now has no records. The asset font is loaded again on each
		// call.
		Typeface face = Typeface.createFromAsset(getAssets(), "lanting.ttf");
		lastWeightText.setText("00kg");
		lastWeightText.setTypeface(face);
		weightDateText.setText("");
		weightGrowthText.setText("00kg");
		weightGrowthText.setTypeface(face);

		if (!Util.isCollectionEmpty(weights)) {
			// Uses the last list entry; a null entry leaves the placeholders in place.
			Weight lastWeight = weights.get(weights.size() - 1);
			if (lastWeight != null) {
				lastWeightText.setText(lastWeight.getWeight() + "kg");

				weightDateText.setText(lastWeight.getDate());

				// Growth is the latest weight minus the app's getUserWeight(): "62.5" and 58.0 give
				// 4.5. A non-numeric weight throws NumberFormatException out of this method.
				Float growWeight1 = Float.parseFloat(lastWeight.getWeight())
						- (float) getApp().getUserWeight();
				// Always one decimal: a gain of 12 shows 12.0, and -0.25 rounds half-even to -0.2.
				DecimalFormat formater = new DecimalFormat("##0.0");
				weightGrowthText.setText(formater.format(growWeight1) + "kg");
			}
		}

		heartDateText.setText("");
		averageHeartText.setText("000bpm");
		averageHeartText.setTypeface(face);
		heartRates = dataManager2.getLatestHeartRatePerWeek(getApp()
				.getUserPhone());
		// Shows the last entry of the weekly list; when the list is empty the 000bpm placeholder
		// stays.
		if (!Util.isCollectionEmpty(heartRates)) {
			HeartRate rate = heartRates.get(heartRates.size() - 1);
			heartDateText.setText(rate.getHrDate());
			averageHeartText.setText(rate.getHrRate() + "bpm");
		}
	}

	@Override
	public void onClick(View v) {
		// Target pages take no extras; the back button leaves pageClass null, so no page starts.
		Bundle[] extras = new Bundle[0];
		Class<? extends Activity> pageClass = null;

		switch (v.getId()) {
		case R.id.baseheader_back:
			EventBus.getDefault().post(new MaiMenuOperationEvent());
			break;
		case R.id.layout_go_weight:
			pageClass = BluetoothWeightActivity_.class;
			break;
		case R.id.layout_go_heart:
			pageClass = BluetoothHeartActivity_.class;
			break;
		case R.id.look_devices:
			pageClass = BluetoothShowActivity_.class;
			break;
		}

		if (pageClass != null) {
			startPage(pageClass, extras);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Back is reported as unhandled and super is skipped, so this tab does not run the default
		// back handling itself.
		case KeyEvent.KEYCODE_BACK:
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Created once per activity and shared by every setup dialog; its button opens the user info
	 * page.
	 */
	private DialogInterface.OnClickListener setupClickListener = new HealthTipClickListener(
			this);;

	private void checkUserInfo() {
		UserInfo userInfo = getApp().getCurrentUser();
		Logger.verbose("打印用户信息开始-----------------");
		Util.logObject(userInfo);
		Logger.verbose("打印用户信息结束-----------------");
		// An empty height, weight or childbirth date, or a height or weight of "0", triggers the
		// prompt. Errors while showing it are printed and swallowed.
		if (TextUtils.isEmpty(userInfo.getHeight())
				|| TextUtils.isEmpty(userInfo.getWeight())
				|| TextUtils.isEmpty(userInfo.getChildbirthday())) {
			try {
				if (infoDialog != null) {
					infoDialog.dismiss();
				}

				showSetupDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (userInfo.getHeight().equals("0")
				|| userInfo.getWeight().equals("0")) {

			try {
				if (infoDialog != null) {
					infoDialog.dismiss();
				}

				showSetupDialog();
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void showSetupDialog() {
		if (infoDialog != null) {
			infoDialog.dismiss();
		}

		// Built on the parent activity's context. setCancelable(false) means back and outside taps
		// do not close it; only the setup button does.
		infoDialog = new AlertDialog.Builder(getParent())
				.setTitle(R.string.tip)
				.setMessage(R.string.tip_setup_weight_height_cbirthday)
				.setCancelable(false)
				.setPositiveButton(R.string.tosetup, setupClickListener).show();
	}

	@Override
	protected void onResume() {
		Logger.verbose("MainActivity onResume-------------");
		// Runs on every resume, so coming back from the user info page with the profile still
		// incomplete shows the prompt again.
		checkUserInfo();
		refreshSummary();

		super.onResume();
	}
}
