/*
 * Runnable that holds an activity and, when run, calls VipTipAcitivity_.callSuperShowSuccess on
 * it.
 */
package com.zenvemex.ui.pay;

class VipTipUpdateRunnable
    implements Runnable
{

    VipTipUpdateRunnable(VipTipAcitivity_ vipTipAcitivity_)
    {
        activity = vipTipAcitivity_;
    }

    @Override
    public void run()
    {
        VipTipAcitivity_.callSuperShowSuccess(activity);
    }

    final VipTipAcitivity_ activity;
}
