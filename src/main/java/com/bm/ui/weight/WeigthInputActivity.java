/*
 * Lets the user enter this week's weight, see the derived figures and save them. onCreate first
 * binds the views and header in initDialogs. captureScreen then reads the profile's start weight,
 * height and week and shows the BMI. Tapping the baby-plan area opens an InputDialog, and its
 * confirm listener calls checkFreeConsult. That call validates the entry, computes the total gain
 * and average weekly growth, updates the views and ruler, and stores inputWeight, weightGain and
 * growValue for saveWeight. The header's right button saves once, posting a WeightEvent, and after
 * that opens the screenshot dialog.
 */
package com.bm.ui.weight;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.data.LocalDataManager;
import com.bm.data.entity.UserInfo;
import com.bm.data.entity.Weight;
import com.bm.data.entity.event.WeightEvent;
import com.zenvemex.ui.components.InputDialog;
import com.bm.ui.util.SlideIndicator;
import com.bm.util.CommonUtils;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.bm.util.WeightResultRepository;
import com.bm.util.SortUtils.MethodComparator;
import com.example.zenvemex.R;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Input of the current week's weight
 */
public class WeigthInputActivity extends ImageChooserDialog implements
		View.OnClickListener, DialogInterface.OnClickListener {
	/**
	 * Stays false until a save succeeds; it switches the right button from saving to the
	 * screenshot dialog.
	 */
	private boolean saved = false;
	private double height;
	private String userMobile;
	private Double weightGain;
	private double bmi;

	/**
	 * Profile weight; the baseline for gain, BMI and growth from the start of pregnancy.
	 */
	private double startWeight;
	/**
	 * Empty until checkFreeConsult accepts a value; validateInput blocks saving while it is empty.
	 */
	private String inputWeight = "";
	private String week = "";
	private UserInfo userInfo;
	private Weight weightRecord;
	private SlideIndicator ruler;

	/**
	 * Set in the same step as inputWeight, so a passing validateInput means this has a value for
	 * buildWeightRecord.
	 */
	private Double growValue;
	private TextView suggestionText;
	private TextView weightText;
	private TextView growText;
	private TextView bmiText;
	private ImageView heartImage;
	private TextView currentWeightText;
	private View babyPlanLayout;
	private TextView avgValueText;
	private ImageView tagImage;
	private ImageView rulerImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_weightdetail);
		// Views are bound here before captureScreen writes BMI and weight into them.
		initDialogs();
		captureScreen();
	}

	private void initDialogs() {
		header.setHeaderTitle(R.string.jh_tz);
		header.setRightButtonText(R.string.save);
		header.setRightBtnOnClicklistener(this);
		header.setBackOnClickLinstener(this);


		babyPlanLayout = findViewById(R.id.babyplan_lay);
		heartImage = (ImageView) findViewById(R.id.hearttagimg);
		currentWeightText = (TextView) findViewById(R.id.back_textstr);
		weightText = (TextView) findViewById(R.id.back_wstr);
		growText = (TextView) findViewById(R.id.d_grow);
		bmiText = (TextView) findViewById(R.id.back_imb);
		avgValueText = (TextView) findViewById(R.id.jh_tz_avg_value);
		suggestionText = (TextView) findViewById(R.id.texweitgh);
		
		tagImage = (ImageView) findViewById(R.id.tagimg);
		rulerImage = (ImageView) findViewById(R.id.ruler_bg);
		ruler = new SlideIndicator(0, 20);
		ruler.setTarget(tagImage);
		ruler.setTrack(rulerImage);
		
		babyPlanLayout.setOnClickListener(this);
	}

	private void captureScreen() {
		userInfo = getApp().getCurrentUser();
		userMobile = userInfo.getUsermobile();
		String weight = userInfo.getWeight();
		// Kept as a string because isCurrentWeek compares it with the Weight record's week text.
		week = "" + getApp().getPregnancyWeeksLeft();

		String height = userInfo.getHeight();
		weightText.setText(weight + "kg");
		try {
			startWeight = Double.parseDouble(weight);
			this.height = Double.parseDouble(height);
			
		// Height is in centimetres, so cm² / 10000 gives m². Example: 60 kg at 160 cm gives 60 /
		// 2.56 = 23.4375, shown as about 23.44. If parsing fails the error is logged and the
		// fields not yet assigned stay 0.
		bmi = startWeight
					/ ((this.height * this.height) / 10000d);

			bmiText.setText("" + CommonUtils.roundTo2Decimals(bmi));
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void updateBmiIndicator() {
		int weekint = Integer.parseInt(week);
		WeightResultRepository repository = WeightResultRepository
				.getInstance(this);
		// Builds a record from the current entry only to feed getAdvice its weight and growth; it
		// is not saved here.
		Weight weight = buildWeightRecord();

		WeightResultRepository.TargetAdvice advice = repository.getAdvice(bmi, startWeight,
				Double.parseDouble(weight.getWeight()),
				Double.parseDouble(weight.getGrowweigth()), weekint);
		heartImage.setImageResource(advice.imageResId);
		suggestionText.setText(advice.text);


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.baseheader_func:
			// The first tap saves. A failed save leaves saved false, so the next tap tries again.
			if (!this.saved) {
				saveWeight();
			} else {
			showScreenshotDialog();
			}
			break;
		case R.id.babyplan_lay:
			showInputDialog();
			break;
		}
	}

	private void showInputDialog() {
		InputDialog inputDialog = new InputDialog(this);
		inputDialog.setCancelable(false);
		inputDialog.setTitle(R.string.jh_tz_input_weight);
		inputDialog.setInputHint(R.string.jh_tz_input_weight_please);
		inputDialog.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// The cancel text is on the positive button and dismisses; the OK text is on the negative
		// button and carries WeightInputConfirmListener.
		inputDialog.setPositiveButton(R.string.cancel,
				new WeightInputDismissListener(this));
		inputDialog.setNegativeButton(R.string.ok, new WeightInputConfirmListener(this, inputDialog));
		inputDialog.show();
	}

	/**
	 * Average weekly growth in kg. With no weekly records, or only one that belongs to the current
	 * week, growth runs from the profile start weight over the pregnancy weeks. Otherwise it runs
	 * from the first record after sorting by getDate.
	 */
	private Double calculateGrowth(double inputtingWeight) {
		Date today = new Date(System.currentTimeMillis());
		List<Weight> weights = LocalDataManager.getInstance(this)
				.getWeeklyWeights(userMobile);
		Double growValue = 0.0;
		if (weights == null || weights.size() == 0) {
			growValue = calculateWeeklyGain(inputtingWeight, 0);
		} else if (weights.size() == 1 && isCurrentWeek(weights.get(0))) {
			growValue = calculateWeeklyGain(inputtingWeight, 0);
		} else {

			try {
				Method method = Weight.class.getMethod("getDate");
				// Sorts by calling getDate through reflection; NoSuchMethodException is only
				// logged and leaves growth 0.
				Collections.sort(weights, new MethodComparator(method));
				Weight previousWeek = weights.get(0);
				double previousWeekWeight = Double.parseDouble(previousWeek
						.getWeight());
				Date referenceDate = TimeUtils.parseDate(Util.joinDashSegments(previousWeek
						.getDate()));
				// abs makes the direction of the date difference irrelevant, and integer division
				// by 7 truncates: 20 days gives 2 weeks.
				int period = (int) (Math
						.abs(Util.daysBetween(referenceDate, today))
						/ 7L);
				// Fewer than 7 days since that record gives period 0, and growth stays 0 instead
				// of dividing by zero. Example: 63 kg now, 61 kg 21 days ago gives (63000 − 61000)
				// / 3 / 1000 ≈ 0.67.
				if (period != 0) {

					growValue = (inputtingWeight * 1000 - previousWeekWeight * 1000)
							/ period / 1000;
				}

			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			}
		}
		return growValue;
	}

	private boolean isCurrentWeek(Weight weight) {
		return week.equals(weight.getWeek());
	}

	/**
	 * periodStart is used only when week cannot be parsed; both callers pass 0, so an unparsable
	 * week gives growth 0. Example: 64 kg now, start 60 kg, week 20 gives 4 / 20 = 0.2 kg per
	 * week.
	 */
	private double calculateWeeklyGain(double inputtingWeight, int periodStart) {
		int startVal = periodStart;
		double growValue = 0;
		try {
			startVal = Integer.parseInt(week);
		} catch (Exception e) {
		}
		if (startVal != 0) {
			growValue = (inputtingWeight * 1000 - startWeight * 1000) / startVal
					/ 1000;
		}
		return growValue;
	}

	private void saveWeight() {
		if (validateInput()) {
			// Rebuilt at save time, so the stored record reflects the latest accepted entry.
			this.weightRecord = buildWeightRecord();
			try {
				LocalDataManager.getInstance(WeigthInputActivity.this)
						.saveWeight(weightRecord);
				Util.showToast(WeigthInputActivity.this, R.string.save_success);
				markSaved();
				// Blocks further input once the record is stored.
				babyPlanLayout.setEnabled(false);
				// Other screens subscribed to EventBus receive the saved record.
				de.greenrobot.event.EventBus.getDefault().post(
						new WeightEvent(weightRecord));
			} catch (Exception e) {
				e.printStackTrace();
				Util.showToast(WeigthInputActivity.this, R.string.save_fail);
			}
		}
	}

	private Weight buildWeightRecord() {
		Weight weightRecord = new Weight();
		weightRecord.setDate(currentDateString());
		weightRecord.setGrowweigth(String.valueOf(CommonUtils
				.roundTo2Decimals(this.growValue)));
		// Each build gets a fresh id, so saving twice would store two records.
		weightRecord.setId(Util.generateUuid());
		weightRecord.setName(userMobile);
		weightRecord.setWeek(week);
		weightRecord.setWeight(inputWeight);
		return weightRecord;
	}

	private void markSaved() {
		header.setRightButtonText(R.string.select);
		this.saved = true;
	}

	private String currentDateString() {
		return TimeUtils.formatDate(new Date());
	}

	private boolean validateInput() {
		boolean valid = true;
		if (TextUtils.isEmpty(inputWeight)) {
			Util.showToast(WeigthInputActivity.this,
					R.string.jh_tz_msg_input_thisweek);
			valid = false;
		} 
		return valid;
	}

	/**
	 * Rejects empty input, non-numeric input and weights below the start weight, each with a toast
	 * and no change to state.
	 */
	void checkFreeConsult(String inputagine) {//note:输入框确认键后执行的方法
		if (TextUtils.isEmpty(inputagine)) {
			Util.showToast(WeigthInputActivity.this,
					R.string.jh_tz_msg_inputagine);
			return;
		}
		double inputtingWeight = 0;
		try {
			inputtingWeight = Double.parseDouble(inputagine);
		} catch (Exception e) {
			Util.showToast(WeigthInputActivity.this,
					R.string.jh_tz_msg_inputagine);
			return;
		}

		// A weight equal to the start weight is accepted as a gain of 0.
		if (inputtingWeight - startWeight < 0) {
			Util.showToast(WeigthInputActivity.this,
					R.string.jh_tz_msg_value_toosmall);
			return;
		}
		inputWeight = inputagine;
		weightGain = inputtingWeight - startWeight;
		// growValue is computed before updateBmiIndicator, which reads it through
		// buildWeightRecord.
		growValue = calculateGrowth(inputtingWeight);
		currentWeightText.setText(CommonUtils.roundTo2Decimals(inputtingWeight)+" kg");
		avgValueText.setText(CommonUtils.roundTo2Decimals(growValue)
				+ "kg");
		growText.setText(CommonUtils.roundTo2Decimals(weightGain) + "kg");
		updateBmiIndicator();

		int weightGainInt = weightGain.intValue();
		// The ruler moves by the whole-kg part of the gain; for example, 4.7 kg moves it to 4.
		ruler.moveTo(weightGainInt);
	}

}
