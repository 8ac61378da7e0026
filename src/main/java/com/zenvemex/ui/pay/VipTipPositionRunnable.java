/*
 * Runnable that keeps an activity and an int, and when run passes that int to
 * VipTipAcitivity_.callSuperShowMessage, so the call can be posted.
 */
package com.zenvemex.ui.pay;

class VipTipPositionRunnable
    implements Runnable
{

    VipTipPositionRunnable(VipTipAcitivity_ vipTipAcitivity_, int position)
    {
        activity = vipTipAcitivity_;
        this.position = position;
    }

    @Override
    public void run()
    {
        VipTipAcitivity_.callSuperShowMessage(activity, position);
    }

    final VipTipAcitivity_ activity;
    final int position;
}
