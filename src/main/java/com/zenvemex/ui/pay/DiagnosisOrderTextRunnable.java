/*
 * Runnable that keeps an activity and a text, and when run passes them to
 * DiagnosisOrderDetailActivity_.callSuperShowToast, so the call can be posted for later.
 */
package com.zenvemex.ui.pay;

class DiagnosisOrderTextRunnable
    implements Runnable
{

    DiagnosisOrderTextRunnable(DiagnosisOrderDetailActivity_ activity, String text)
    {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run()
    {
        DiagnosisOrderDetailActivity_.callSuperShowToast(activity, text);
    }

    final DiagnosisOrderDetailActivity_ activity;
    final String text;
}
