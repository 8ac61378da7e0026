/*
 * Wraps a call to the activity's updateConnectionStatus in a Runnable, so the call can be posted
 * or scheduled to run later.
 */
package com.bm.ui.bluetooth;

class ActivityPostRunnable implements Runnable {
    final BluetoothWeightActivity_ activity;

    ActivityPostRunnable(BluetoothWeightActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateConnectionStatus();
    }
}
