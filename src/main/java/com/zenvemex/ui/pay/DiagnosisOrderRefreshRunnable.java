/*
 * Runnable that stores a DiagnosisOrderDetailActivity_ and an order result code, and when run
 * passes both to callSuperOnCancelResult, so the call can be deferred.
 */
package com.zenvemex.ui.pay;

class DiagnosisOrderRefreshRunnable
    implements Runnable
{

    DiagnosisOrderRefreshRunnable(DiagnosisOrderDetailActivity_ activity, int orderResultCode)
    {
        this.activity = activity;
        this.orderResultCode = orderResultCode;
    }

    @Override
    public void run()
    {
        DiagnosisOrderDetailActivity_.callSuperOnCancelResult(activity, orderResultCode);
    }

    final DiagnosisOrderDetailActivity_ activity;
    final int orderResultCode;
}
