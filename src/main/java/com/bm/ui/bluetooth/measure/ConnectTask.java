/*
 * Delayed retry posted by WeightFragment.scheduleReconnect; run calls connectIfIdle, which acts
 * only in state NONE.
 */
package com.bm.ui.bluetooth.measure;

class ConnectTask implements Runnable {
    final WeightFragment owner;

    ConnectTask(WeightFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.connectIfIdle();
    }
}
