package com.zenvemex.ui.pay;

class DiagnosisOrderTextRunnable
    implements Runnable
{

    DiagnosisOrderTextRunnable(DiagnosisOrderDetailActivity_ diagnosisorderdetailactivity_, String s)
    {
        activity = diagnosisorderdetailactivity_;
        text = s;
    }

    @Override
    public void run()
    {
        DiagnosisOrderDetailActivity_.callSuperShowToast(activity, text);
    }

    final DiagnosisOrderDetailActivity_ activity;
    final String text;
}
