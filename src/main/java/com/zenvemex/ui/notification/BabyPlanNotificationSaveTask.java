/*
 * BackgroundExecutor task that calls saveNotifications on the held activity with the list given at
 * construction; id, delay and serial go straight to the Task constructor. Any Throwable from the
 * save is passed to the current thread's default uncaught exception handler.
 */
package com.zenvemex.ui.notification;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;

class BabyPlanNotificationSaveTask extends BackgroundExecutor.Task {
    final List notifications;
    final BabyPlanNotificationActivity_ activity;

    BabyPlanNotificationSaveTask(BabyPlanNotificationActivity_ activity, String id,
            int delay, String serial, List notifications) {
        super(id, delay, serial);

        this.notifications = notifications;
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.saveNotifications(notifications);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                    Thread.currentThread(), e);
        }
    }
}
