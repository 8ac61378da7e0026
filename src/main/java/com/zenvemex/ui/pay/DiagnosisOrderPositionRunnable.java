package com.zenvemex.ui.pay;

class DiagnosisOrderPositionRunnable
    implements Runnable
{

    DiagnosisOrderPositionRunnable(DiagnosisOrderDetailActivity_ diagnosisorderdetailactivity_, int i, String s)
    {
        activity = diagnosisorderdetailactivity_;
        position = i;
        text = s;
    }

    @Override
    public void run()
    {
        DiagnosisOrderDetailActivity_.callSuperShowStatusIcon(activity, position, text);
    }

    final DiagnosisOrderDetailActivity_ activity;
    final int position;
    final String text;
}
