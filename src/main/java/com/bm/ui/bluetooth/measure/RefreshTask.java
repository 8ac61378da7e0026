/*
 * Main-thread runnable from HeartRateFragment.captureScreenshot; run invokes the base
 * captureScreenshot with no arguments.
 */
package com.bm.ui.bluetooth.measure;

class RefreshTask implements Runnable {
    final HeartRateFragment owner;

    RefreshTask(HeartRateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.superCaptureScreenshot();
    }
}
