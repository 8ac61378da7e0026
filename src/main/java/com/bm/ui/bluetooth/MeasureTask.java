/*
 * Runnable posted 20 s after a session ends; it calls startMeasuring, which acts only when idle.
 */
package com.bm.ui.bluetooth;

class MeasureTask implements Runnable {
    final BluetoothTempActivity activity;

    MeasureTask(BluetoothTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startMeasuring();
    }
}
