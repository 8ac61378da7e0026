/*
 * Main-thread runnable from HeartRateFragment.showSaveSuccess; run invokes the base
 * showSaveSuccess.
 */
package com.bm.ui.bluetooth.measure;

class ShowTask implements Runnable {
    final HeartRateFragment owner;

    ShowTask(HeartRateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.superShowSaveSuccess();
    }
}
