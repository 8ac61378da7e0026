/*
 * Dialog button handler that dismisses the dialog; used as the upgrade prompt's negative button in
 * ScreenshotDialogActivity.
 */
package com.bm.ui;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {

    final ScreenshotDialogActivity activity;

    DismissClickListener(ScreenshotDialogActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
