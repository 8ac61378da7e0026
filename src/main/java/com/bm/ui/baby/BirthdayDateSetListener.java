/*
 * Writes the date picked in the dialog into cBabyBirthday as formatted text. showBirthdayDialog
 * creates a new listener each time, and the dateSet flag lets only the first onDateSet call on
 * each listener take effect. The date fields replace those of the current moment, so the time of
 * day is taken from now.
 */
package com.bm.ui.baby;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.bm.util.TimeUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class BirthdayDateSetListener
  implements DatePickerDialog.OnDateSetListener
{
  final AddChildBaseActivity activity;
  boolean dateSet;

  BirthdayDateSetListener(AddChildBaseActivity activity)
  {
    this.activity = activity;
    this.dateSet = false;
  }

  public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
  {
    // Any later call to onDateSet on this listener is ignored.
    if (this.dateSet)
      return;
    this.dateSet = true;
    Calendar calendar = Calendar.getInstance(Locale.getDefault());
    calendar.setTime(new Date(System.currentTimeMillis()));
    // The picker's month is already 0-based, so (2015, 2, 21) gives March 21, 2015.
    calendar.set(Calendar.YEAR, year);
    calendar.set(Calendar.MONTH, monthOfYear);
    calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
    this.activity.cBabyBirthday.setText(TimeUtils.formatDate(calendar.getTime()));
  }
}
