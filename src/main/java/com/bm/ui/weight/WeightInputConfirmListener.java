package com.bm.ui.weight;

import android.content.DialogInterface;

import com.zenvemex.ui.components.InputDialog;

class WeightInputConfirmListener implements DialogInterface.OnClickListener {
    final InputDialog inputDialog;
    final WeigthInputActivity activity;
    WeightInputConfirmListener(WeigthInputActivity activity, InputDialog inputDialog) {
        this.activity = activity;
        this.inputDialog = inputDialog;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Surrounding spaces are trimmed before checking, and empty input reaches checkFreeConsult
        // as "". The dialog closes after the call.
        String weightStr = inputDialog.getInputText().trim();
        activity.checkFreeConsult(weightStr);
        dialog.dismiss();
    }
}
