/*
 * Background task holding a VipTipAcitivity_ that calls VipTipAcitivity_.callSuperRefreshVipStatus
 * on it when executed. Any Throwable is handed to the default uncaught-exception handler rather
 * than being dropped by BackgroundExecutor.
 */
package com.zenvemex.ui.pay;

class VipTipLoadTask extends org.androidannotations.api.BackgroundExecutor.Task
{

    VipTipLoadTask(VipTipAcitivity_ vipTipAcitivity_, String id, int delay, String serial)
    {
        super(id, delay, serial);
        activity = vipTipAcitivity_;
    }

    @Override
    public void execute()
    {
        try {
            VipTipAcitivity_.callSuperRefreshVipStatus(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    final VipTipAcitivity_ activity;
}
