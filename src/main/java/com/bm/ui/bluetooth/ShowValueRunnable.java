/*
 * Queues BluetoothHeartActivity_.callSuperMoveChart as a Runnable for the activity and the int
 * value captured at construction.
 */
package com.bm.ui.bluetooth;

class ShowValueRunnable implements Runnable
{
    final BluetoothHeartActivity_ activity;
    final int value;

    ShowValueRunnable(BluetoothHeartActivity_ activity, int value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public void run() {
        BluetoothHeartActivity_.callSuperMoveChart(activity, value);
    }
}
