/*
 * Stores the chosen duration label in the input activity's package-visible field and shows it, so
 * validation and the saved record read the same text. which must index durationOptions; for
 * example, 0 gives the one-minute label.
 */
package com.bm.ui.heart;

import android.content.DialogInterface;

class DurationSelectListener implements DialogInterface.OnClickListener {
    final HeartInputBaseActivity activity;

    DurationSelectListener(HeartInputBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.selectedDuration = activity.durationOptions[which];
        activity.durationText.setText(activity.durationOptions[which]);
    }
}
