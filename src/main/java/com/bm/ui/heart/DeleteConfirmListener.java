/*
 * Positive-button handler for the delete-record dialog that removes one grid record from storage
 * and then from the adapter.
 */
package com.bm.ui.heart;

import android.content.DialogInterface;

import com.bm.data.entity.HeartRate;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final HeartListActivity activity;

    final int position;

    DeleteConfirmListener(HeartListActivity heartListActivity, int position) {
        this.activity = heartListActivity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The position was fixed when the dialog was built, so the item is read before removeItem
        // shifts the later positions.
        HeartRate data = activity.adapter.getItem(position);
        activity.deleteHeartRate(data.getId());
        activity.adapter.removeItem(position);
        dialog.dismiss();
    }
}
