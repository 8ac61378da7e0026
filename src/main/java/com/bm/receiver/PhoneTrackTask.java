/*
 * Background task that runs the parent receiver's sendTrack for one action string;
 * PhoneTrackReceiver_ creates it with an empty id, an empty serial and no delay.
 */
package com.bm.receiver;

import org.androidannotations.api.BackgroundExecutor;

class PhoneTrackTask extends BackgroundExecutor.Task {
    final PhoneTrackReceiver_ receiver;
    final String message;

    PhoneTrackTask(PhoneTrackReceiver_ receiver, String id, int delay, String serial, String action) {
        super(id, delay, serial);
        this.receiver = receiver;
        message = action;
    }

    @Override
    public void execute() {
        try {
            this.receiver.superSendTrack(this.message);
        } catch (Throwable e) {
            // Anything thrown goes to the default uncaught-exception handler with the current
            // thread, rather than being lost inside the executor.
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), e);
        }
    }
}
