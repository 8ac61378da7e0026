/*
 * Handles the ok-labelled button of the manual weight dialog by passing the typed text to
 * checkFreeConsult, which validates it and feeds it into the normal weight pipeline.
 */
package com.bm.ui.bluetooth;

import android.content.DialogInterface;

import com.zenvemex.ui.components.CustomDialogBuilder;

class ManualWeightConfirmListener implements DialogInterface.OnClickListener {
    final BluetoothWeightBaseActivity activity;
    final CustomDialogBuilder inputDialog;

    ManualWeightConfirmListener(BluetoothWeightBaseActivity activity, CustomDialogBuilder dialog) {
        this.activity = activity;
        inputDialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Trimming turns input made only of spaces into an empty string, which checkFreeConsult
        // reports as empty. The dialog is dismissed whatever the outcome.
        String content = inputDialog.getInputText().trim();
        activity.checkFreeConsult(content);
        dialog.dismiss();
    }
}
