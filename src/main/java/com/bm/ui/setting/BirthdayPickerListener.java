/*
 * Applies a date chosen in the birthday picker to UserInfoActivity. It formats the date, and when
 * the result differs from the starting value and passes Util.isValidDate, it shows the date in
 * birthdayTextView and enables saving.
 */
package com.bm.ui.setting;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.bm.util.Logger;
import com.bm.util.TimeUtils;
import com.bm.util.Util;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 设置生日
 * 
 */
class BirthdayPickerListener implements DatePickerDialog.OnDateSetListener {
	final UserInfoActivity activity;
	final String originalBirthday;
	/**
	 * Set on the first onDateSet so that any later call on the same instance returns at once. It
	 * stays set even when the date is rejected as invalid.
	 */
	boolean handled;

	BirthdayPickerListener(UserInfoActivity activity, String originalBirthday) {
		this.activity = activity;
		this.originalBirthday = originalBirthday;
		handled = false;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		if (handled) {
			return;
		}
		handled = true;

		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		// Starting from now keeps the current time of day, and only year, month and day are
		// replaced. monthOfYear is zero-based, matching Calendar.MONTH.
		calendar.setTime(new Date(System.currentTimeMillis()));
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, monthOfYear);
		calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

		String newBirthday = TimeUtils.formatDate(calendar.getTime());
		Logger.verbose("old:" + originalBirthday + "  now:" + newBirthday, new String[0]);
		// A null original counts as a change. Picking a date that formats the same as the original
		// leaves the view and the save state untouched.
		if (originalBirthday == null || !originalBirthday.equals(newBirthday)) {
			if (!Util.isValidDate(calendar.getTime())) {
				activity.showMessage("无效的生日");
				return;
			}

			activity.birthdayTextView.setText(newBirthday);
			activity.setSaveEnabled(true);
		}
	}
}
