/*
 * Captures a weight, a growth and a BMI at construction and, when run, hands these three stored
 * values to the activity's showWeightResult.
 */
package com.bm.ui.bluetooth;

class WeightUpdateRunnable implements Runnable {
    final BluetoothWeightActivity_ activity;
    final double weight;
    final double growth;
    final double bmi;

    WeightUpdateRunnable(BluetoothWeightActivity_ activity, double weight, double grown, double bmi) {
        this.activity = activity;
        this.weight = weight;
        this.growth = grown;
        this.bmi = bmi;
    }

    @Override
    public void run() {
        activity.showWeightResult(weight, growth, bmi);
    }
}
