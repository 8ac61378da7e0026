/*
 * Handles the duration picker's cancel button: it dismisses the dialog, then calls the inherited
 * onRetry, which deletes the screenshot file.
 */
package com.bm.ui.heart;

import android.content.DialogInterface;

class DurationCancelListener implements DialogInterface.OnClickListener {
    final HeartInputBaseActivity activity;

    DurationCancelListener(HeartInputBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onRetry();
    }
}
