/*
 * Runnable posted by HeartRateFragment.showReplayButton; run passes the captured HeartRate record
 * to the base showReplayButton on the main thread.
 */
package com.bm.ui.bluetooth.measure;

import com.bm.data.entity.HeartRate;

class RateUpdateTask implements Runnable {
    final HeartRateFragment owner;
    final HeartRate rate;

    RateUpdateTask(HeartRateFragment owner, HeartRate rate) {
        this.owner = owner;
        this.rate = rate;
    }

    @Override
    public void run() {
        owner.superShowReplayButton(rate);
    }
}
