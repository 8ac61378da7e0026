/*
 * Runs later to move the detail screen's ruler marker to one rate; initDialogs posts it with a
 * 1000 ms delay.
 */
package com.bm.ui.heart;

class RulerUpdater implements Runnable {
    final HeartDetailBaseActivity activity;
    final int rateValue;

    RulerUpdater(HeartDetailBaseActivity activity, int rateValue) {
        this.activity = activity;
        this.rateValue = rateValue;
    }

    @Override
    public void run() {
        activity.ruler.moveTo(rateValue);
    }
}
