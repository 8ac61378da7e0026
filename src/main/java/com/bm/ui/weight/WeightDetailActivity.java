/*
 * Shows a stored weight record, passed under the "data" extra, against the current user's profile.
 * captureScreen sets up the header, binds the views and links the ruler to its images. initDialogs
 * then works out BMI from the profile's weight and height and calls checkFreeConsult. That call
 * shows the record's weight, the gain over the profile weight, the average growth and advice from
 * WeightResultRepository, and schedules a WeightDetailRunnable. The header's right button opens
 * the screenshot dialog.
 */
package com.bm.ui.weight;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.data.entity.UserInfo;
import com.bm.data.entity.Weight;
import com.bm.ui.util.SlideIndicator;
import com.bm.util.CommonUtils;
import com.bm.util.Logger;
import com.bm.util.WeightResultRepository;
import com.example.zenvemex.R;

import java.text.DecimalFormat;

public class WeightDetailActivity extends ImageChooserDialog implements
		DialogInterface.OnClickListener, View.OnClickListener {
	protected static final String EXTRA_DATA = "data";
	private TextView currentWeightText;
	private TextView growText;
	private TextView bmiText;
	private ImageView heartImage;
	private TextView weightAdviceText;
	private TextView avgValueText;
	private double bmi;

	private double weightValue;
	private String weightStr;
	private String week = "";
	private UserInfo userInfo;
	private Weight weightRecord;
	private TextView userWeightText;
	SlideIndicator ruler;
	private ImageView tagImage;
	private ImageView rulerImage;
	private Handler handler = new Handler();

	private Double weightGain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_act_weightdetail);
		// Views must be bound before initDialogs writes to them.
		captureScreen();
		initDialogs();
	}

	private void initDialogs() {
		userInfo = getApp().getCurrentUser();
		Bundle data = getIntent().getExtras();
		if (data != null) {
			if (data.containsKey(EXTRA_DATA)) {
				// The extra must be the Weight object that WeightListActivity stores under "data".
				weightRecord = (Weight) data.get(EXTRA_DATA);
				String userWeight = userInfo.getWeight();
				userWeightText.setText(userWeight + "kg");
				String height = userInfo.getHeight();
				// BMI is only computed when height is non-empty and profile weight is positive;
				// otherwise bmi stays 0.0 and is still passed to getAdvice. Example: 60 kg at 160
				// cm gives 60 / (1.6 × 1.6) = 23.4375, shown rounded to two decimals.
				if (height.length() > 0) {
					if (Double.parseDouble(userWeight)>0){
					    bmi = (Double.parseDouble(userWeight) / (Double.parseDouble(height)
							/ 100 * (Double.parseDouble(height) / 100)));
						bmiText.setText(""+CommonUtils.roundTo2Decimals(bmi));
					}
				}

				String weight = weightRecord.getWeight();
				Logger.verbose("weight:" + weight);
				// updateBmiIndicator parses week, so it must be set before checkFreeConsult runs.
				week = weightRecord.getWeek();

				checkFreeConsult(weight);
			}
		}
	}

	private void captureScreen() {
		header.setHeaderTitle(R.string.jh_tz);
		header.setRightButtonText(R.string.select);
		header.setRightBtnOnClicklistener(this);
		header.setBackOnClickLinstener(this);

		heartImage = (ImageView) findViewById(R.id.hearttagimg);
		currentWeightText = (TextView) findViewById(R.id.back_textstr);
		userWeightText = (TextView) findViewById(R.id.back_wstr);
		growText = (TextView) findViewById(R.id.d_grow);
		bmiText = (TextView) findViewById(R.id.back_imb);
		avgValueText = (TextView) findViewById(R.id.jh_tz_avg_value);
		weightAdviceText = (TextView) findViewById(R.id.texweitgh);

		tagImage = (ImageView) findViewById(R.id.tagimg);
		rulerImage = (ImageView) findViewById(R.id.ruler_bg);
		ruler = new SlideIndicator(0, 20);
		ruler.setTarget(tagImage);
		ruler.setTrack(rulerImage);
	}


	private void updateBmiIndicator() {
		// Throws NumberFormatException if the record's week is not an integer string.
		int weekint = Integer.parseInt(week);
		WeightResultRepository repository = WeightResultRepository
				.getInstance(this);
		Weight weight = weightRecord;

		// Arguments are BMI, profile weight, record weight, record average growth and week, in
		// that order.
		WeightResultRepository.TargetAdvice advice = repository.getAdvice(bmi, weightValue,
				Double.parseDouble(weight.getWeight()),
				Double.parseDouble(weight.getGrowweigth()), weekint);
		heartImage.setImageResource(advice.imageResId);
		weightAdviceText.setText(advice.text);

	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.baseheader_func:
			showScreenshotDialog();
			break;
		}
	}

	private void checkFreeConsult(String inputagine) {
		currentWeightText.setText(inputagine + "kg");
		weightStr = userInfo.getWeight();
		// The gain's baseline is the profile weight, not an earlier record.
		weightValue = Double.parseDouble(weightStr);


		weightGain = Double.parseDouble(inputagine) - weightValue;;
		// A record lighter than the profile weight shows only its weight: no gain, advice or
		// delayed runnable. Example: record 65, profile 60 gives a gain of 5.00 kg and a runnable
		// with 5.
		if (weightGain >= 0) {
			avgValueText.setText(weightRecord.getGrowweigth() + "kg");
			growText.setText(new DecimalFormat("0.00")
					.format(weightGain) + "kg");
			updateBmiIndicator();
			// intValue truncates, so a gain of 5.8 is passed as 5.
			int weightGainInt = weightGain.intValue();
			// The runnable is posted on the main-thread Handler and runs 500 ms later.
			handler.postDelayed(new WeightDetailRunnable(this,
					weightGainInt), 500);
		}
	}



}
