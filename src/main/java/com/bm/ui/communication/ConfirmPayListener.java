/*
 * Handles the confirm button of the pay-with-福币 dialog. It creates a SubmitOrderTask bound to the
 * given activity, because the task is an inner class, and runs it through TaskExecutor2.
 */
package com.bm.ui.communication;

import android.content.DialogInterface;

import com.bm.util.TaskExecutor2;

//使用福币支付，点击确定按钮
class ConfirmPayListener implements DialogInterface.OnClickListener
{
    DiagnosisDetailActivity activity;


    ConfirmPayListener(DiagnosisDetailActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        DiagnosisDetailActivity.SubmitOrderTask submitOrderTask = activity.new SubmitOrderTask();
        TaskExecutor2.executeTask(submitOrderTask, new Void[0]);

    }

}
