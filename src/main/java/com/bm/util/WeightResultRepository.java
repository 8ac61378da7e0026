/*
 * Loads a weight result table from the weightresult.json asset and picks advice for a BMI and a
 * growth figure. getInstance must come first: it stores the static context that every advice
 * builder reads for its strings. It also starts the one-time load into a static results list
 * shared by all callers. findResult scans that list. getAdvice routes by stage and BMI band to one
 * of eight builders, each returning a text and an image resource.
 */
package com.bm.util;

import android.content.Context;

import com.bm.data.entity.WeightResult;
import com.example.zenvemex.R;

import java.io.InputStream;
import java.util.List;

public class WeightResultRepository {

	private static List<WeightResult> results;
	
	private static Context context;
	
	private static final WeightResultRepository INSTANCE = new WeightResultRepository();
	
	public static WeightResultRepository getInstance(Context context) {
		
		WeightResultRepository.context = context;
		
		loadResults(context);

		return INSTANCE;
	}
	
	private static void loadResults(Context context) {
		
		// Loads only while results is null, so a missing, unreadable, empty or unparseable file
		// leaves it null and the next getInstance tries again.
		if(results==null) {
		
			try {
				InputStream inputStream = context.getAssets().open("weightresult.json");
				String str = Util.readString(inputStream);
				if(!Util.isNullString(str)) {
					results = Util.getGson().fromJson(str, new WeightResultListType().getType());
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * The first entry in file order that passes both bmiMatchs and grownMatchs wins. Null means no
	 * match, no loaded list, or a match method threw.
	 */
	public WeightResult findResult(double bmi, double x, int week) {

		try {
			if (results != null) {

				for (WeightResult result : results) {
					if (result.bmiMatchs(bmi, week)
							&& result.grownMatchs(x, week))
						return result;
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		return null;
	}
	
	/**
	 * Expects results to be loaded; it is not checked for null here.
	 */
	public void logResults() {
		for(WeightResult re : results) {
			Logger.verbose("result:"+re.name);
		}
	}

	/**
	 * Bands are below 18.5, 18.5 to under 24, 24 to under 28, and the rest. A BMI of exactly 28,
	 * unlike in getBmiCategory, lands in the very-fat branch, as does NaN. Below week 14 the early
	 * builders use growth and g28; from 14 on, avgGrowth.
	 */
	public TargetAdvice getAdvice(double bmi, double growth, double g28,
			double avgGrowth, int weeksLeft) {
		
		if(weeksLeft<14)
			if(bmi<18.5)
				return buildEarlyThinAdvice(growth, g28);
			else if(bmi>=18.5&&bmi<24)
				return buildEarlyNormalAdvice(growth, g28);
			else if(bmi>=24&&bmi<28)
				return buildEarlyFatAdvice(growth, g28);
			else 
				return buildEarlyVeryFatAdvice(growth, g28);
		else 
			if(bmi<18.5)
				return buildMiddleThinAdvice(avgGrowth);
			else if(bmi>=18.5&&bmi<24)
				return buildMiddleNormalAdvice(avgGrowth);
			else if(bmi>=24&&bmi<28)
				return buildMiddleFatAdvice(avgGrowth);
			else 
				return buildMiddleVeryFatAdvice(avgGrowth);
	}
		
	
	/**
	 * Exact double comparison: growth above g28 picks growless, equal picks growequals, below
	 * picks growmore.
	 */
	private TargetAdvice buildEarlyVeryFatAdvice(double growth, double g28) {
		
		TargetAdvice advice = new TargetAdvice();
		if(growth>g28) {
			advice.text = context.getString(R.string.jh_tz_early_veryfat_growless);
		} else if (growth==g28) {
			advice.text = context.getString(R.string.jh_tz_early_veryfat_growequals);
		} else {
			advice.text = context.getString(R.string.jh_tz_early_veryfat_growmore);
		}
		
		advice.imageResId = R.drawable.jh_tz_early_veryfat;
		
		return advice;
		
	}
	
	/**
	 * As in buildEarlyNormalAdvice, growth and g28 are not read; the text is fixed.
	 */
	private TargetAdvice buildEarlyFatAdvice(double growth, double g28) {
		
		TargetAdvice advice = new TargetAdvice();
		advice.text = context.getString(R.string.jh_tz_early_fat);
		
		advice.imageResId = R.drawable.jh_tz_early_fat;
		
		return advice;
		
	}
	
	private TargetAdvice buildEarlyNormalAdvice(double growth, double g28) {
		
		TargetAdvice advice = new TargetAdvice();
		advice.text = context.getString(R.string.jh_tz_early_normal);
		
		advice.imageResId = R.drawable.jh_tz_early_normal;
		
		return advice;
	}
	
	private TargetAdvice buildEarlyThinAdvice(double growth, double g28) {
		
		TargetAdvice advice = new TargetAdvice();
		// Callers pass the weight before pregnancy as growth and the current weight as g28, as in
		// the very-fat case: a starting weight above the current one is too little gain.
		if(growth>g28) {
			advice.text = context.getString(R.string.jh_tz_early_thin_growless);
		} else {
			advice.text = context.getString(R.string.jh_tz_early_thin_growmore);
		}
		
		advice.imageResId = R.drawable.jh_tz_early_thin;
		
		return advice;
		
	}
	
	/**
	 * Upper bounds are exclusive: 0.2 is slow, 0.3 normal, 0.32 already fast.
	 */
	private TargetAdvice buildMiddleVeryFatAdvice(double avgGrowth) {
		
		
		TargetAdvice advice = new TargetAdvice();
		
		if(avgGrowth<0.23) {
			advice.text = context.getString(R.string.jh_tz_middle_veryfat_growslow);
		} else if(avgGrowth>=0.23&&avgGrowth<0.32) {
			advice.text = context.getString(R.string.jh_tz_middle_veryfat_grownormal);
		} else {
			advice.text = context.getString(R.string.jh_tz_middle_veryfat_growfast);
		}
		
		advice.imageResId = R.drawable.jh_tz_middle_veryfat;
		
		return advice;
	}
	
	/**
	 * For example 0.2 is normal and 0.27 already fast.
	 */
	private TargetAdvice buildMiddleFatAdvice(double avgGrowth) {
		
		
		TargetAdvice advice = new TargetAdvice();
		
		if(avgGrowth<0.18) {
			advice.text = context.getString(R.string.jh_tz_middle_fat_growslow);
		} else if(avgGrowth>=0.18&&avgGrowth<0.27) {
			advice.text = context.getString(R.string.jh_tz_middle_fat_grownormal);
		} else {
			advice.text = context.getString(R.string.jh_tz_middle_fat_growfast);
		}
		
		advice.imageResId = R.drawable.jh_tz_middle_fat;
		
		return advice;
	}

    /**
     * A narrow band: 0.42 is normal, while 0.45 is already fast.
     */
    private TargetAdvice buildMiddleNormalAdvice(double avgGrowth) {
		
		TargetAdvice advice = new TargetAdvice();
		
		if(avgGrowth<0.4) {
			advice.text = context.getString(R.string.jh_tz_middle_normal_growslow);
		} else if(avgGrowth>=0.4&&avgGrowth<0.45) {
			advice.text = context.getString(R.string.jh_tz_middle_normal_grownormal);
		} else {
			advice.text = context.getString(R.string.jh_tz_middle_normal_growfast);
		}
		
		advice.imageResId = R.drawable.jh_tz_middle_normal;
		
		return advice;
		
	}

	/**
	 * For example 0.5 is normal and 0.6 already fast.
	 */
	private TargetAdvice buildMiddleThinAdvice(double avgGrowth) {
		
		
		TargetAdvice advice = new TargetAdvice();
		
		if(avgGrowth<0.45) {
			advice.text = context.getString(R.string.jh_tz_middle_thin_growslow);
		} else if(avgGrowth>=0.45&&avgGrowth<0.6) {
			advice.text = context.getString(R.string.jh_tz_middle_thin_grownormal);
		} else {
			advice.text = context.getString(R.string.jh_tz_middle_thin_growfast);
		}
		
		advice.imageResId = R.drawable.jh_tz_middle_thin;
		
		return advice;
		
	}

	/**
	 * Result of getAdvice: advice text plus the drawable resource id shown with it.
	 */
	public static class TargetAdvice {
		
		public String text;
		public int imageResId;
	}
}
