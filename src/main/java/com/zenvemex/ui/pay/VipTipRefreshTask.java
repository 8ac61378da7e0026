/*
 * Background task holding a VipTipAcitivity_ that calls VipTipAcitivity_.callSuperPayAfterResult
 * on it when executed. Any Throwable is forwarded to the default uncaught-exception handler rather
 * than being swallowed by BackgroundExecutor.
 */
package com.zenvemex.ui.pay;

class VipTipRefreshTask extends org.androidannotations.api.BackgroundExecutor.Task
{

    VipTipRefreshTask(VipTipAcitivity_ vipTipAcitivity_, String id, int delay, String serial)
    {
        super(id, delay, serial);
        activity = vipTipAcitivity_;
    }

    @Override
    public void execute()
    {
        try {
            VipTipAcitivity_.callSuperPayAfterResult(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    final VipTipAcitivity_ activity;
}
