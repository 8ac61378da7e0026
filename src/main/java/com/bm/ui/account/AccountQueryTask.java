/*
 * Background unit queued by AccountCenterActivity_.fetchCardNum. On the executor thread it runs
 * the activity's original card query.
 */
package com.bm.ui.account;

import org.androidannotations.api.BackgroundExecutor;

class AccountQueryTask extends BackgroundExecutor.Task {

    final AccountCenterActivity_ activity;

    AccountQueryTask(AccountCenterActivity_ activity, String id, int delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.superFetchCardNum();
        } catch(Throwable e) {
            // Any Throwable, errors included, goes to the default uncaught-exception handler with
            // the executor thread, not to the executor.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}
