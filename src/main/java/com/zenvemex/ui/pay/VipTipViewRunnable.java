package com.zenvemex.ui.pay;

import android.view.View;

class VipTipViewRunnable
    implements Runnable
{

    VipTipViewRunnable(VipTipAcitivity_ vipTipAcitivity_, View view1, int i)
    {
        activity = vipTipAcitivity_;
        view = view1;
        index = i;
    }

    @Override
    public void run()
    {
        VipTipAcitivity_.callSuperSetViewVisibility(activity, view, index);
    }

    final VipTipAcitivity_ activity;
    final View view;
    final int index;
}
