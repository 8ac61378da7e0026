/*
 * Queues BluetoothHeartActivity_.callSuperAppendChartData as a Runnable for the activity, title
 * and raw List captured at construction. It matches ShowChartRunnable except for the static method
 * it calls.
 */
package com.bm.ui.bluetooth;

import java.util.List;

class ShowWaveRunnable implements Runnable 
        {
            final BluetoothHeartActivity_ activity;
            final String title;
            final List list;

            ShowWaveRunnable(BluetoothHeartActivity_ activity, String title, List list) {
                this.activity = activity;
                this.title = title;
                this.list = list;
            }

            @Override
            public void run() {
                BluetoothHeartActivity_.callSuperAppendChartData(activity, title, list);
            }
        }
