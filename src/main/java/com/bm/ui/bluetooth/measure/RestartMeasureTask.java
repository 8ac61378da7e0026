/*
 * Runnable that calls the fragment's startMeasure; scheduleRestart posts it 20 seconds later.
 */
package com.bm.ui.bluetooth.measure;

class RestartMeasureTask implements Runnable {

    final HeartMonitorFragment fragment;

    RestartMeasureTask(HeartMonitorFragment context) {
        fragment = context;
    }

    @Override
    public void run() {
        fragment.startMeasure();
    }

}
