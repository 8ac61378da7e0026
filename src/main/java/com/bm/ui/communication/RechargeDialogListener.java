/*
 * Handles the recharge button of the insufficient-balance dialog. It dismisses the dialog, then
 * starts RechargeAcitivity_ from the given activity without finishing it, so the detail screen
 * stays beneath.
 */
package com.bm.ui.communication;

import android.content.DialogInterface;
import android.content.Intent;

import com.zenvemex.ui.pay.RechargeAcitivity_;

//余额不足 选择充值弹框， 点击充值按钮
class RechargeDialogListener implements DialogInterface.OnClickListener {

    DiagnosisDetailActivity activity;


    RechargeDialogListener(DiagnosisDetailActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        android.content.Intent intent = new Intent();
        intent.setClass(activity,
                RechargeAcitivity_.class);
        activity.startActivity(intent);
    }
}
