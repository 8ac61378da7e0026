/*
 * Runnable that carries an activity, a position and a text, and when run passes all three to
 * DiagnosisOrderDetailActivity_.callSuperShowStatusIcon, so the call can be queued and executed
 * later.
 */
package com.zenvemex.ui.pay;

class DiagnosisOrderPositionRunnable
    implements Runnable
{

    DiagnosisOrderPositionRunnable(DiagnosisOrderDetailActivity_ activity, int position, String text)
    {
        this.activity = activity;
        this.position = position;
        this.text = text;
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
