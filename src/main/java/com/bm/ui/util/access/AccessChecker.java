/*
 * Base for access rules that pair a test with a prompt: the constructor stores the activity and
 * user, gets the LocalDataManager for the activity, and fills one AlertParams from the subclass
 * title, message and cancelable hooks. The button setters change that same config, so call them
 * before check() passes it to the dialog.
 */
package com.bm.ui.util.access;

import android.app.Activity;
import android.content.DialogInterface;

import com.bm.data.LocalDataManager;
import com.bm.data.entity.UserInfo;
import com.bm.util.Util;

public abstract class AccessChecker implements AccessCondition {
	protected UserInfo userInfo;
	protected Util.AlertParams dialogConfig = new Util.AlertParams();
	protected LocalDataManager dataStore;
	protected Activity activity;
	/**
	 * The abstract hooks are called here, before any subclass constructor body runs, so overrides
	 * must return constants and not read subclass fields.
	 */
	public AccessChecker(Activity activity, UserInfo userInfo){
		this.activity =activity;
		this.userInfo = userInfo;
		dataStore = LocalDataManager.getInstance(activity);
		dialogConfig.context =activity;
		dialogConfig.message =getMessageResId();
		dialogConfig.title=getTitleResId();
		dialogConfig.cancelable = isCancelable();
	}

	protected abstract int getTitleResId();

	protected abstract int getMessageResId();

	protected abstract boolean isCancelable();

	public void setPositiveButton(int positiveText,
			DialogInterface.OnClickListener positiveListener) {
		dialogConfig.hasPositive = true;
		dialogConfig.positiveText = positiveText;
		dialogConfig.positiveListener = positiveListener;
	}

	public void setNegativeButton(int negativeText,
			DialogInterface.OnClickListener negativeListener) {
		dialogConfig.hasNegative = true;
		dialogConfig.negativeText = negativeText;
		dialogConfig.negativeListener = negativeListener;
	}

}
