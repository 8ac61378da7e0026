/*
 * Runnable that reloads the notification list by calling loadNotifications on the held
 * BabyPlanNotificationActivity_.
 */
package com.zenvemex.ui.notification;

class BabyPlanNotificationRefreshRunnable implements Runnable {
    final BabyPlanNotificationActivity_ activity;

    BabyPlanNotificationRefreshRunnable(BabyPlanNotificationActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadNotifications();
    }
}
