package com.zenvemex.ui.pay;

class DiagnosisOrderUpdateRunnable
    implements Runnable
{

    DiagnosisOrderUpdateRunnable(DiagnosisOrderDetailActivity_ diagnosisorderdetailactivity_, int i)
    {
        activity = diagnosisorderdetailactivity_;
        orderResultCode = i;
    }

    @Override
    public void run()
    {
        DiagnosisOrderDetailActivity_.callSuperSetCancelVisibility(activity, orderResultCode);
    }

    final DiagnosisOrderDetailActivity_ activity;
    final int orderResultCode;
}
