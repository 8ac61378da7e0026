/*
 * Runnable that keeps an activity, a view and an int, and when run passes the view and the int to
 * VipTipAcitivity_.callSuperSetViewVisibility, so the change can be posted.
 */
package com.zenvemex.ui.pay;

import android.view.View;

class VipTipViewRunnable
    implements Runnable
{

    VipTipViewRunnable(VipTipAcitivity_ vipTipAcitivity_, View view1, int index)
    {
        activity = vipTipAcitivity_;
        view = view1;
        this.index = index;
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
