/*
 * Runnable that stores a DiagnosisOrderDetailActivity_ and an order result code, and when run
 * passes both to callSuperSetCancelVisibility, so the call can be deferred.
 */
package com.zenvemex.ui.pay;

class DiagnosisOrderUpdateRunnable
    implements Runnable
{

    DiagnosisOrderUpdateRunnable(DiagnosisOrderDetailActivity_ activity, int orderResultCode)
    {
        this.activity = activity;
        this.orderResultCode = orderResultCode;
    }

    @Override
    public void run()
    {
        DiagnosisOrderDetailActivity_.callSuperSetCancelVisibility(activity, orderResultCode);
    }

    final DiagnosisOrderDetailActivity_ activity;
    final int orderResultCode;
}
