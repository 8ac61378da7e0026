/*
 * Runnable posted by HeartRateFragment.showRealtimeChart to its main-looper handler; run hands the
 * captured text and point list to the base showRealtimeChart.
 */
package com.bm.ui.bluetooth.measure;

import java.util.List;

class ChartUpdateTask implements Runnable {
    final HeartRateFragment owner;
    final String text;
    final List list;

    ChartUpdateTask(HeartRateFragment owner, String text, List list) {
        this.owner = owner;
        this.text = text;
        this.list = list;
    }

    @Override
    public void run() {
        owner.superShowRealtimeChart(text, list);
    }
}
