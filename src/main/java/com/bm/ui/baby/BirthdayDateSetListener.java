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

  BirthdayDateSetListener(AddChildBaseActivity paramAddChildBaseActivity)
  {
    this.activity = paramAddChildBaseActivity;
    this.dateSet = false;
  }

  public void onDateSet(DatePicker paramDatePicker, int paramInt1, int paramInt2, int paramInt3)
  {
    // Only the first callback per listener is applied; each birthday dialog gets a fresh listener.
    if (this.dateSet)
      return;
    this.dateSet = true;
    Calendar localCalendar = Calendar.getInstance(Locale.getDefault());
    localCalendar.setTime(new Date(System.currentTimeMillis()));
    // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH. The picker's month is already 0-based,
    // so (2015, 2, 21) gives March 21, 2015.
    localCalendar.set(1, paramInt1);
    localCalendar.set(2, paramInt2);
    localCalendar.set(5, paramInt3);
    String str = TimeUtils.formatDate(localCalendar.getTime());
    this.activity.cBabyBirthday.setText(str);
  }
}
