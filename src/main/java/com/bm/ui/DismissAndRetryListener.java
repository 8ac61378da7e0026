/*
 * Dialog button handler that dismisses the dialog and then calls the activity's onRetry, letting
 * the subclass start over after cancelling.
 */
package com.bm.ui;

import android.content.DialogInterface;

class DismissAndRetryListener implements DialogInterface.OnClickListener {

    final ScreenshotDialogActivity activity;

    DismissAndRetryListener(ScreenshotDialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onRetry();
    }

}
