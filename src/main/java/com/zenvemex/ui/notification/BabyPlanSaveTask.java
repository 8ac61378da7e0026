/*
 * BackgroundExecutor task that calls saveRecords on the held activity with the record list given
 * at construction; id, delay and serial go to the Task constructor. A Throwable from the save goes
 * to the running thread's default uncaught exception handler.
 */
package com.zenvemex.ui.notification;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

class BabyPlanSaveTask extends BackgroundExecutor.Task {
    final BabyPlanActivity_ activity;
    final List records;

    BabyPlanSaveTask(BabyPlanActivity_ activity, String id, int delay, 
            String serial, List records) {
        super(id, delay, serial);
        this.activity = activity;
        this.records = records;
    }

    @Override
    public void execute() {
        try {
            activity.saveRecords(records);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                    Thread.currentThread(), e);
        }
    }
}
