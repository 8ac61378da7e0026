/*
 * Turns the date picked in a date dialog into RegisterThirdActivity's due date. It builds a
 * Calendar from the chosen year, month and day, stores the formatted text in dueDate, shows it in
 * childbirthdayText and makes the header visible. Only the first callback on a listener instance
 * takes effect.
 */
package com.bm.ui.longin;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.bm.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final RegisterThirdActivity activity;
    /**
     * Set on the first onDateSet and never reset, so later picks through this same listener
     * instance are ignored.
     */
    boolean dateSelected;
    DateSetListener(RegisterThirdActivity activity) {
        this.activity = activity;
        dateSelected = false;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear,
                          int dayOfMonth) {
            /* 防止重复刷新 */
        if (!dateSelected) {
            dateSelected = true;
            Calendar cal = Calendar.getInstance(Locale.getDefault());
            // Starting from the current instant keeps today's time of day, because only the year,
            // month and day are replaced.
            cal.setTime(new Date(System.currentTimeMillis()));
            cal.set(Calendar.YEAR, year);
            cal.set(Calendar.MONTH, monthOfYear); // 0-11
            cal.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            activity.dueDate = TimeUtils.formatDate(cal.getTime());
            activity.childbirthdayText.setText(activity.dueDate);
            activity.setHeaderVisible(true);
        }
    }
}
