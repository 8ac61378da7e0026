/*
 * Handles the cancel-labelled button of the manual weight dialog: it dismisses the dialog first,
 * then calls the activity's onRetry.
 */
package com.bm.ui.bluetooth;

import android.content.DialogInterface;

class ManualWeightCancelListener implements DialogInterface.OnClickListener {
    final BluetoothWeightBaseActivity activity;

    ManualWeightCancelListener(BluetoothWeightBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.onRetry();
    }
}
