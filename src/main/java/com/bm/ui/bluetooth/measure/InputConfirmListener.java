/*
 * Click listener for the manual weight dialog's button labeled ok: reads the typed text, trims it
 * so spaces-only input becomes empty and gets the re-enter message, passes it to
 * parseFreeConsultResult, then dismisses the dialog even when the value was rejected.
 */
package com.bm.ui.bluetooth.measure;

import android.content.DialogInterface;

import com.zenvemex.ui.components.CustomDialogBuilder;

class InputConfirmListener implements DialogInterface.OnClickListener {
    final WeightFragment owner;
    final CustomDialogBuilder dialog;

    InputConfirmListener(WeightFragment owner, CustomDialogBuilder dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String result = dialog.getInputText().trim();
        owner.parseFreeConsultResult(result);
        dialogInterface.dismiss();
    }
}
