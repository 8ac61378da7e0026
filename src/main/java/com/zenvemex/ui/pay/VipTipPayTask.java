package com.zenvemex.ui.pay;

class VipTipPayTask extends org.androidannotations.api.BackgroundExecutor.Task
{

    VipTipPayTask(VipTipAcitivity_ vipTipAcitivity_, String s, int i, String s1)
    {
        super(s, i, s1);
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
