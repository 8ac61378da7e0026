/*
 * Holds an activity and a position; run() moves that activity's ruler to the position.
 */
package com.bm.ui.weight;

class WeightDetailRunnable implements Runnable {
    final int position;
    final WeightDetailActivity activity;
    WeightDetailRunnable(WeightDetailActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }
    @Override
    public void run() {
        activity.ruler.moveTo(position);
    }
}
