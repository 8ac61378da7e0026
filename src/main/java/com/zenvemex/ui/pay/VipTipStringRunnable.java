/*
 * Runnable that calls OrderListFragmentImpl's base onLoadFinish through its static helper, so the
 * base body runs when posted.
 */
package com.zenvemex.ui.pay;

class VipTipStringRunnable
    implements Runnable
{

    final OrderListFragmentImpl activity;

    VipTipStringRunnable(OrderListFragmentImpl activity) {
        this.activity = activity;
    }

    public void run() {
        OrderListFragmentImpl.callSuperOnLoadFinish(activity);
    }
}
