package com.zenvemex.ui.pay;

class VipTipPositionRunnable
    implements Runnable
{

    VipTipPositionRunnable(VipTipAcitivity_ vipTipAcitivity_, int i)
    {
        activity = vipTipAcitivity_;
        position = i;
    }

    @Override
    public void run()
    {
        VipTipAcitivity_.callSuperShowMessage(activity, position);
    }

    final VipTipAcitivity_ activity;
    final int position;
}
