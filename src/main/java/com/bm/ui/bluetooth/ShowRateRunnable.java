package com.bm.ui.bluetooth;

import com.bm.data.entity.HeartRate;

/**
 * Shows the play button for the record captured at construction.
 */
class ShowRateRunnable implements Runnable 
        {
            final BluetoothHeartActivity_ activity;
            final HeartRate rate;

            ShowRateRunnable(BluetoothHeartActivity_ activity, HeartRate heartrate) {
                this.activity = activity;
                rate = heartrate;
            }

            @Override
            public void run() {
                BluetoothHeartActivity_.callSuperShowPlayButton(activity, rate);
            }
        }
