/*
 * Runnable that keeps an activity and a message, and when run passes the message to
 * VipTipAcitivity_.callSuperShowToast, so the call can be posted for later.
 */
package com.zenvemex.ui.pay;

class VipTipMessageRunnable
    implements Runnable
{

    VipTipMessageRunnable(VipTipAcitivity_ vipTipAcitivity_, String message)
    {
        activity = vipTipAcitivity_;
        this.message = message;
    }

    @Override
    public void run()
    {
        VipTipAcitivity_.callSuperShowToast(activity, message);
    }

    final VipTipAcitivity_ activity;
    final String message;
}
