/*
 * Carries one message to the main thread, where run shows it through the original confirm dialog
 * method.
 */
package com.bm.ui.account;

class ShowDialogRunnable implements Runnable {

    final BindCardActivity_ activity;
    final String message;

    ShowDialogRunnable(BindCardActivity_ activity, String message) {
        super();
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.superShowDialog(message);
    }

}
