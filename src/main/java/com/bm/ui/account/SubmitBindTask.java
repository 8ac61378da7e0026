/*
 * Background unit queued by BindCardActivity_.submitBind. It holds copies of the user id and card
 * code, and on the executor thread it runs the original submitBind with them. The server
 * confirmation, the follow-up check and the result toast all happen inside that call.
 */
package com.bm.ui.account;

import org.androidannotations.api.BackgroundExecutor;

class SubmitBindTask extends BackgroundExecutor.Task {

    final BindCardActivity_ activity;
    /**
     * The user id and the code, passed to the submit in that order.
     */
    final String userId;
    final String code;

    SubmitBindTask(BindCardActivity_ activity, String id, int delay, String serial, String userId, String code) {
        // The id, delay and serial go to the executor task; the generated caller passes a zero
        // delay.
        super(id, delay, serial);
        this.activity = activity;
        this.userId = userId;
        this.code = code;
    }

    @Override
    public void execute() {
        try {
            activity.superSubmitBind(userId, code);
        } catch(Throwable e) {
            // Any Throwable, errors included, goes to the default uncaught-exception handler with
            // the executor thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }

}
