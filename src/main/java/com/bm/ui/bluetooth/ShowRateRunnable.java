/*
 * Queues BluetoothHeartActivity_.callSuperShowPlayButton as a Runnable for the activity and the
 * HeartRate captured at construction, so the call can run later.
 */
package com.bm.ui.bluetooth;

import com.bm.data.entity.HeartRate;

class ShowRateRunnable implements Runnable 
        {
            final BluetoothHeartActivity_ activity;
            final HeartRate rate;

            ShowRateRunnable(BluetoothHeartActivity_ activity, HeartRate rate) {
                this.activity = activity;
                this.rate = rate;
            }

            @Override
            public void run() {
                BluetoothHeartActivity_.callSuperShowPlayButton(activity, rate);
            }
        }
