/*
 * Runnable that holds an activity and, when run, calls VipTipAcitivity_.callSuperShowFailure on
 * it.
 */
package com.zenvemex.ui.pay;

class VipTipRefreshRunnable
    implements Runnable
{

    VipTipRefreshRunnable(VipTipAcitivity_ vipTipAcitivity_)
    {
        activity = vipTipAcitivity_;
    }

    @Override
    public void run()
    {
        VipTipAcitivity_.callSuperShowFailure(activity);
    }

    final VipTipAcitivity_ activity;
}
