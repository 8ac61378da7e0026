/*
 * Cancel-button handler for the deprecated screenshot task's sheet: it dismisses the dialog, then
 * asks the activity to retry through onRetry.
 */
package com.bm.ui;

import android.content.DialogInterface;

class ScreenshotRetryListener
        implements
        DialogInterface.OnClickListener {

    final ScreenshotDialogActivity activity;

    ScreenshotRetryListener(ScreenshotDialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onRetry();
    }

}
