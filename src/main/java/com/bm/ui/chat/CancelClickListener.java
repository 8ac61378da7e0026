/*
 * Closes a DoctorListActivity dialog by calling cancel, so any cancel listener set on that dialog
 * also runs.
 */
package com.bm.ui.chat;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DoctorListActivity activity;
    CancelClickListener(DoctorListActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
