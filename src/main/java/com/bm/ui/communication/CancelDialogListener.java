/*
 * Handles the cancel button of the insufficient-balance recharge dialog by cancelling that dialog,
 * and nothing else changes.
 */
package com.bm.ui.communication;

import android.content.DialogInterface;

//余额不足 选择充值弹框， 点击取消按钮
class CancelDialogListener implements DialogInterface.OnClickListener {

    DiagnosisDetailActivity activity;


    CancelDialogListener(DiagnosisDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
