/*
 * Runnable that calls c() on the fragment's chart; initDialogs posts it 100 ms after binding
 * views.
 */
package com.bm.ui.bluetooth.measure;

class ChartResetTask implements Runnable {

    final HeartMonitorFragment fragment;

    ChartResetTask(HeartMonitorFragment context) {
        fragment = context;
    }

    @Override
    public void run() {
        final HeartMonitorFragment hmf = fragment;

        hmf.chart.c();
    }

}
