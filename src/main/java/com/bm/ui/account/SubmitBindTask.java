package com.bm.ui.account;

import org.androidannotations.api.BackgroundExecutor;

class SubmitBindTask extends BackgroundExecutor.Task {

    final BindCardActivity_ activity;
    /**
     * arg0 is the id and arg1 the code, passed to the submit in that order.
     */
    final String arg0;
    final String arg1;

    SubmitBindTask(BindCardActivity_ activity, String id, int delay, String serial, String arg0, String arg1) {
        super(id, delay, serial);
        this.activity = activity;
        this.arg0 = arg0;
        this.arg1 = arg1;
    }

    @Override
    public void execute() {
        try {
            activity.superSubmitBind(arg0, arg1);
        } catch(Throwable e) {
            // Any throwable goes to the default handler with the current worker thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}
