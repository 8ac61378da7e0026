/*
 * Runnable that holds an activity and, when run, calls VipTipAcitivity_.callSuperPay on it.
 */
package com.zenvemex.ui.pay;

class VipTipReloadRunnable
    implements Runnable
{

    VipTipReloadRunnable(VipTipAcitivity_ vipTipAcitivity_)
    {
        activity = vipTipAcitivity_;
    }

    @Override
    public void run()
    {
        VipTipAcitivity_.callSuperPay(activity);
    }

    final VipTipAcitivity_ activity;
}
