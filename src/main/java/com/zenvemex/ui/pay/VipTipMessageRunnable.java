package com.zenvemex.ui.pay;

class VipTipMessageRunnable
    implements Runnable
{

    VipTipMessageRunnable(VipTipAcitivity_ vipTipAcitivity_, String s)
    {
        activity = vipTipAcitivity_;
        message = s;
    }

    @Override
    public void run()
    {
        VipTipAcitivity_.callSuperShowToast(activity, message);
    }

    final VipTipAcitivity_ activity;
    final String message;
}
