/*
 * Handles the cancel button of the pay-with-福币 confirmation dialog by cancelling it, so no order
 * is submitted.
 */
package com.bm.ui.communication;

import android.content.DialogInterface;

//使用福币支付，点击取消按钮
class CancelPayListener implements DialogInterface.OnClickListener
{
    DiagnosisDetailActivity activity;


    CancelPayListener(DiagnosisDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();

    }

}
