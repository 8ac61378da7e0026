package com.bm.ui.bluetooth;

import java.util.List;

/**
 * Passes title and list to setChartData; stores the caller's list reference.
 */
class ShowWaveRunnable implements Runnable 
        {
            final BluetoothHeartActivity_ activity;
            final String title;
            final List list;

            ShowWaveRunnable(BluetoothHeartActivity_ activity, String s, List list1) {
                this.activity = activity;
                title = s;
                list = list1;
            }

            @Override
            public void run() {
                BluetoothHeartActivity_.callSuperAppendChartData(activity, title, list);
            }
        }
