/*
 * Self-repeating Runnable: each run plays one pulse on the icon and reposts itself one second
 * later until stopPulse removes it.
 */
package com.bm.ui.bluetooth;

class PulseTask implements Runnable {
    final BluetoothTempActivity activity;

    PulseTask(BluetoothTempActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.playPulseAnimation(activity.pulseIcon);
        activity.pulseIcon.postDelayed(this, 1000L);
    }
}
