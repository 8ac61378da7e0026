/*
 * Runnable that calls OrderListFragmentImpl's base onLoadStart through its static helper when run.
 */
package com.zenvemex.ui.pay;

class VipTipStartRunnable
    implements Runnable
{

    final OrderListFragmentImpl activity;

    VipTipStartRunnable(OrderListFragmentImpl activity) {
        this.activity = activity;
    }

    public void run() {
        OrderListFragmentImpl.callSuperOnLoadStart(activity);
    }
}
