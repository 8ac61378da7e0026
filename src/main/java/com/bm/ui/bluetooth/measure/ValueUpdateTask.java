/*
 * Main-thread runnable from HeartRateFragment.moveChart; index holds that call's diff and is
 * passed unchanged to the base moveChart.
 */
package com.bm.ui.bluetooth.measure;

class ValueUpdateTask implements Runnable {
    final HeartRateFragment owner;
    final int index;

    ValueUpdateTask(HeartRateFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void run() {
        owner.superMoveChart(index);
    }
}
