package com.zenvemex.ui.notification;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

class BabyPlanSaveTask extends BackgroundExecutor.Task {
    final BabyPlanActivity_ activity;
    final List records;

    BabyPlanSaveTask(BabyPlanActivity_ activity, String id, int priority, 
            String tag, List records) {
        super(id, priority, tag);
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
