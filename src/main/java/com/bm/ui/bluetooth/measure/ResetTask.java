/*
 * Main-thread runnable from HeartRateFragment.getFirstPlatformContact; run invokes the base
 * getFirstPlatformContact unchanged.
 */
package com.bm.ui.bluetooth.measure;

class ResetTask implements Runnable {
    final HeartRateFragment owner;

    ResetTask(HeartRateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.superGetFirstPlatformContact();
    }
}
