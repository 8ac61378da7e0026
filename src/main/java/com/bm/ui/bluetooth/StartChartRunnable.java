/*
 * BluetoothHeartDetailActivity posts this 100 ms after its views are set up; when run, it calls
 * the c method of that activity's chart.
 */
package com.bm.ui.bluetooth;

class StartChartRunnable implements Runnable 
        {
            final BluetoothHeartDetailActivity activity;

            StartChartRunnable(BluetoothHeartDetailActivity activity) {
                this.activity = activity;
            }

            @Override
            public void run() {
                activity.chart.c();
            }
        }
