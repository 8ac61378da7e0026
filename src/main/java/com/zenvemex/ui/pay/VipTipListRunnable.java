/*
 * Runnable that passes a list and an append flag to OrderListFragmentImpl's base showData when it
 * runs, normally posted to the thread the caller chose.
 */
package com.zenvemex.ui.pay;

import java.util.List;

class VipTipListRunnable
    implements Runnable
{

    final List list;
    final boolean append;
    final OrderListFragmentImpl fragment;

    VipTipListRunnable(OrderListFragmentImpl fragment, List list, boolean append) {
        this.fragment = fragment;
        this.list = list;
        this.append = append;
    }

    public void run() {
        // The list reference is captured at construction, so later changes to that list are
        // visible when this runs.
        OrderListFragmentImpl.callSuperShowData(fragment, list, append);
    }
}
