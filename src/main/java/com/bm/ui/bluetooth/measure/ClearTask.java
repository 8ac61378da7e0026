/*
 * Main-thread runnable from HeartRateFragment.showSaving; run invokes the base showSaving with no
 * arguments.
 */
package com.bm.ui.bluetooth.measure;

class ClearTask implements Runnable {
    final HeartRateFragment owner;

    ClearTask(HeartRateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.superShowSaving();
    }
}
