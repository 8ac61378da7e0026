/*
 * Applies a due date picked in a DatePickerDialog to UserInfoActivity. It shows the formatted date
 * in dueDateTextView and enables saving when the date differs from the starting value.
 */
package com.bm.ui.setting;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.bm.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 设置预产期
 * 
 */
class YuchanDatePickerListener implements DatePickerDialog.OnDateSetListener {
	final UserInfoActivity activity;
	final String originalValue;
	/**
	 * Set by the first onDateSet, after which later calls on this instance return immediately.
	 */
	boolean handled;

	YuchanDatePickerListener(UserInfoActivity activity, String originalValue) {
		this.activity = activity;
		this.originalValue = originalValue;
		handled = false;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		if (handled) {
			return;
		}
		handled = true;

		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		// The current time of day is kept and only the date fields are replaced, with the month
		// index zero-based.
		calendar.setTime(new Date(System.currentTimeMillis()));
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		String newValue = TimeUtils.formatDate(calendar.getTime());
		// A null original counts as changed, and a changed date is applied without a validity
		// check, unlike the birthday picker.
		if (originalValue == null || !originalValue.equals(newValue)) {
			activity.dueDateTextView.setText(newValue);
			activity.setSaveEnabled(true);
		}
	}
}
