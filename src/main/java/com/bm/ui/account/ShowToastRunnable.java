/*
 * Carries one message to the main thread, where run passes it to the original showToast.
 */
package com.bm.ui.account;

class ShowToastRunnable implements Runnable {

    final BindCardActivity_ activity;
    final String message;

    ShowToastRunnable(BindCardActivity_ activity, String message) {
        super();
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.superShowToast(message);
    }

}
