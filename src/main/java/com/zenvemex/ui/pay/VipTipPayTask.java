/*
 * Background task holding a VipTipAcitivity_ that calls VipTipAcitivity_.callSuperPurchaseVip on
 * it when executed. Any Throwable is passed to the default uncaught-exception handler instead of
 * vanishing inside BackgroundExecutor.
 */
package com.zenvemex.ui.pay;

class VipTipPayTask extends org.androidannotations.api.BackgroundExecutor.Task
{

    VipTipPayTask(VipTipAcitivity_ vipTipAcitivity_, String id, int delay, String serial)
    {
        super(id, delay, serial);
        activity = vipTipAcitivity_;
    }

    @Override
    public void execute()
    {
        try {
            VipTipAcitivity_.callSuperPurchaseVip(activity);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

    final VipTipAcitivity_ activity;
}
