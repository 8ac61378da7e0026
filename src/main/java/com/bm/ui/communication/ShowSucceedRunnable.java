/*
 * Holds an activity and a diagnosis, and when run passes both to
 * DiagnosisDetailActivity_.callSuperOpenBuySucceed. This lets that call be handed to whichever
 * thread executes the runnable.
 */
package com.bm.ui.communication;

import com.bm.data.entity.DiagnosisInfo;

class ShowSucceedRunnable implements Runnable{
    final DiagnosisDetailActivity_ activity;
    final DiagnosisInfo info;
    ShowSucceedRunnable(DiagnosisDetailActivity_ activity, DiagnosisInfo info){
        this.activity=activity;
        this.info=info;
    }
    @Override
    public void run() {
        DiagnosisDetailActivity_.callSuperOpenBuySucceed(activity, info);
    }
}
