/*
 * Runnable that calls c() on the activity's chart; the activity posts it 100 ms after set-up.
 */
package com.bm.ui.bluetooth;

class ChartClearTask implements Runnable {
    final BluetoothTempActivity activity;

    ChartClearTask(BluetoothTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.chart.c();
    }
}
