/*
 * Carries one card record to the main thread, where run passes it to the activity's original
 * onCardInfoLoaded.
 */
package com.bm.ui.account;

import java.util.Map;

class AccountInfoRunnable implements Runnable {

    final AccountCenterActivity_ activity;
    final Map data;

    AccountInfoRunnable(AccountCenterActivity_ activity, Map data) {
        super();
        this.activity = activity;
        this.data = data;

    }

    @Override
    public void run() {
        activity.superOnCardInfoLoaded(data);
    }

}
