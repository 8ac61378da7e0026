/*
 * Dialog button handler that opens BindCardActivity_ through the owning activity's startPage; it
 * does not call dismiss on the dialog itself.
 */
package com.bm.ui;

import android.content.DialogInterface;

import com.bm.ui.account.BindCardActivity_;

class BindCardClickListener implements DialogInterface.OnClickListener {
    final ScreenshotDialogActivity activity;
    BindCardClickListener(ScreenshotDialogActivity activity) {
        this.activity = activity;
    }
    public void onClick(DialogInterface dialog,
                               int which) {
        activity.startPage(BindCardActivity_.class);
    }
}
