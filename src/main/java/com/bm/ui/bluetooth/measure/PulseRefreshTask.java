/*
 * Runnable that plays one heartbeat animation on the fragment's heart icon, then reposts itself
 * there after 1000 ms until stopPulse removes it.
 */
package com.bm.ui.bluetooth.measure;

class PulseRefreshTask implements Runnable {

    final HeartMonitorFragment fragment;

    PulseRefreshTask(HeartMonitorFragment context) {
        fragment = context;
    }

    @Override
    public void run() {
        final HeartMonitorFragment hmf = fragment;

        hmf.initViews(hmf.heartIcon);

        hmf.heartIcon.postDelayed(this, 1000);
    }

}
