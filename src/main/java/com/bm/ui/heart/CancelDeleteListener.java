/*
 * Negative-button handler for the delete-record dialog: it only dismisses the dialog and leaves
 * the record and the grid untouched.
 */
package com.bm.ui.heart;

import android.content.DialogInterface;

class CancelDeleteListener implements DialogInterface.OnClickListener {
    final HeartListActivity activity;

    CancelDeleteListener(HeartListActivity heartListActivity) {
        this.activity = heartListActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
