/*
 * Handles the time-part picker's cancel button: it dismisses the dialog and calls the inherited
 * onRetry, which deletes the file at screenshotPath.
 */
package com.bm.ui.heart;

import android.content.DialogInterface;

class TimePartCancelListener implements DialogInterface.OnClickListener {
    final HeartInputBaseActivity activity;

    TimePartCancelListener(HeartInputBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onRetry();
    }
}
