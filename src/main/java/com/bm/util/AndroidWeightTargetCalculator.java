/*
 * Builds a WeightTargetCalculator without annotation injection by filling its label strings and
 * babyProfile by hand from resources and the application instance, then calling init.
 * updateContext repeats this for a new context.
 */
package com.bm.util;

import android.content.Context;
import android.content.res.Resources;

import com.zenvemex.app.BMApplication_;
import com.example.zenvemex.R;

public final class AndroidWeightTargetCalculator extends WeightTargetCalculator {

	private Context context;

	private AndroidWeightTargetCalculator(Context context) {
		this.context = context;
				loadResources();
	}

	public static AndroidWeightTargetCalculator create(Context context) {
		return new AndroidWeightTargetCalculator(context);
	}

	private void loadResources() {
		Resources resources = context.getResources();
		veryFatText = resources.getString(R.string.bmi_veryfat);
		normalText = resources.getString(R.string.bmi_normal);
		thinText = resources.getString(R.string.bmi_thin);
		fatText = resources.getString(R.string.bmi_fat);
		super.babyProfile = BMApplication_.getInstance();
		// Must follow the babyProfile assignment, because init reads that object's application
		// context.
		super.init();
	}
	
	public void updateContext(Context context){
		this.context = context;
		loadResources();
	}

}
