package com.zenvemex.ui.pay;

class DiagnosisOrderRefreshRunnable
    implements Runnable
{

    DiagnosisOrderRefreshRunnable(DiagnosisOrderDetailActivity_ diagnosisorderdetailactivity_, int i)
    {
        activity = diagnosisorderdetailactivity_;
        orderResultCode = i;
    }

    @Override
    public void run()
    {
        DiagnosisOrderDetailActivity_.callSuperOnCancelResult(activity, orderResultCode);
    }

    final DiagnosisOrderDetailActivity_ activity;
    final int orderResultCode;
}
