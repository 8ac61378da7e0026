/*
 * Click listener for WeightFragment's manual weight dialog button labeled cancel: it dismisses the
 * dialog first, then calls owner.onScreenshotSaved.
 */
package com.bm.ui.bluetooth.measure;

import android.content.DialogInterface;

class InputCancelListener implements DialogInterface.OnClickListener {
    final WeightFragment owner;

    InputCancelListener(WeightFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        owner.onScreenshotSaved();
    }
}
