/*
 * Background unit queued by BindCardActivity_.checkCardBound. On the executor thread it runs the
 * activity's original check, which syncs first doctors when none are stored for the user's phone.
 */
package com.bm.ui.account;

import org.androidannotations.api.BackgroundExecutor;

class CheckCardBoundTask extends BackgroundExecutor.Task {

    final BindCardActivity_ activity;

    CheckCardBoundTask(BindCardActivity_ activity, String id, int delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.superCheckCardBound();
        } catch(Throwable e) {
            // Any Throwable goes to the default uncaught-exception handler with the executor
            // thread, rather than back to the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}
