/*
 * Calls doConnect on the activity when run; scheduleReconnect posts it with a 20000 ms delay.
 */
package com.bm.ui.bluetooth;

class ReconnectRunnable implements Runnable {
    final BluetoothWeightBaseActivity activity;

    ReconnectRunnable(BluetoothWeightBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.doConnect();
    }
}
