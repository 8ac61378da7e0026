/*
 * Runnable that calls refreshList on the held BabyPlanActivity_ when it runs.
 */
package com.zenvemex.ui.notification;

class BabyPlanRefreshRunnable implements Runnable {
    final BabyPlanActivity_ activity;

    BabyPlanRefreshRunnable(BabyPlanActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.refreshList();
    }
}
