/*
 * Restarts measuring on HeartRateMonitorActivity only while no recording is playing, so a running
 * playback is not cut short; PlaybackTask restarts measuring itself when it ends.
 */
package com.bm.ui.bluetooth;

class StateCheckRunnable implements Runnable 
        {
            final HeartRateMonitorActivity owner;

            StateCheckRunnable(HeartRateMonitorActivity activity) {
                owner = activity;
            }

            @Override
            public void run() {
                if (!owner.playing) {
                    owner.startMeasure();
                }
            }
        }
