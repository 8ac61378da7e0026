/*
 * Queues BluetoothHeartActivity_.callSuperSetChartData as a Runnable. The activity, a series title
 * and the raw List captured at construction are passed on; the List is kept by reference, not
 * copied.
 */
package com.bm.ui.bluetooth;

import java.util.List;

class ShowChartRunnable implements Runnable 
        {
            final BluetoothHeartActivity_ activity;
            final String title;
            final List list;

            ShowChartRunnable(BluetoothHeartActivity_ activity, String title, List list) {
                this.activity = activity;
                this.title = title;
                this.list = list;
            }

            @Override
            public void run() {
                BluetoothHeartActivity_.callSuperSetChartData(activity, title, list);
            }
        }
