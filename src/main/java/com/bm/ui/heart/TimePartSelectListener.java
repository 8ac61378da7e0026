/*
 * Stores the picked entry of the jh_tx_time_part array as the selected time part and shows it in
 * startTimeText. buildHeartRate later saves it as the start value.
 */
package com.bm.ui.heart;

import android.content.DialogInterface;

class TimePartSelectListener implements DialogInterface.OnClickListener {
    final HeartInputBaseActivity activity;

    TimePartSelectListener(HeartInputBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedTimePart = activity.timePartOptions[which];
        activity.startTimeText.setText(activity.selectedTimePart);

    }
}
