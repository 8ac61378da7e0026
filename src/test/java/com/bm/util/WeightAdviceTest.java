/*
 * Checks which advice text WeightResultRepository picks from BMI, starting weight, current weight,
 * average weekly gain and week. Before week 14 the starting and current weights are compared; from
 * week 14 the weekly gain is put into bands.
 */
package com.bm.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.example.zenvemex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WeightAdviceTest {

	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Returns only the text of the advice; arguments are passed in the order getAdvice takes them.
	 */
	private String advice(double bmi, double startWeight, double currentWeight, double avgGrowth, int week) {
		return WeightResultRepository.getInstance(context).getAdvice(bmi, startWeight, currentWeight, avgGrowth, week).text;
	}

	@Test
	public void earlyAdviceComparesStartAndCurrentWeightAlikeForThinAndVeryFat() {
		// WeigthInputActivity passes the weight before pregnancy, then the current weight.
		assertEquals(context.getString(R.string.jh_tz_early_thin_growless), advice(17, 50, 49, 0, 10));
		// BMI 17 selects the thin branch and BMI 30 the very-fat one; at week 10, a current weight
		// 1 kg under the start gives grow-less and 2 kg over gives grow-more.
		assertEquals(context.getString(R.string.jh_tz_early_thin_growmore), advice(17, 50, 52, 0, 10));
		assertEquals(context.getString(R.string.jh_tz_early_veryfat_growless), advice(30, 80, 79, 0, 10));
		assertEquals(context.getString(R.string.jh_tz_early_veryfat_growmore), advice(30, 80, 82, 0, 10));
	}

	@Test
	public void laterAdviceBandsTheWeeklyGainFromWeek14() {
		// At BMI 20 and week 14, 0.39 is below the normal band, 0.4 sits on its lower edge and
		// counts as normal, and 0.45 is above it.
		assertEquals(context.getString(R.string.jh_tz_middle_normal_growslow), advice(20, 55, 60, 0.39, 14));
		assertEquals(context.getString(R.string.jh_tz_middle_normal_grownormal), advice(20, 55, 60, 0.4, 14));
		assertEquals(context.getString(R.string.jh_tz_middle_normal_growfast), advice(20, 55, 60, 0.45, 14));
		// Week 13 is still early: the weekly gain plays no part.
		assertEquals(context.getString(R.string.jh_tz_early_normal), advice(20, 55, 60, 0.45, 13));
	}

}
