/*
 * Background task that HeartRateFragment.saveRecord submits to the AndroidAnnotations
 * BackgroundExecutor; execute runs the base saveRecord off the main thread and forwards any
 * Throwable to the default uncaught-exception handler.
 */
package com.bm.ui.bluetooth.measure;

import com.bm.data.entity.HeartRate;

import org.androidannotations.api.BackgroundExecutor;

class RateSaveTask extends BackgroundExecutor.Task {
    final HeartRateFragment owner;
    final HeartRate rate;

    RateSaveTask(HeartRateFragment owner, String id, int delay, String serial, HeartRate rate) {
        super(id, delay, serial);
        this.owner = owner;
        this.rate = rate;
    }

    @Override
    public void execute() {
        try {
            owner.superSaveRecord(rate);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
