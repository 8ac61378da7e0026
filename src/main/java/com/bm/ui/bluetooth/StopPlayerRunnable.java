package com.bm.ui.bluetooth;

/**
 * Deferred call to the owner's heartChart.c(); keeps a strong activity reference.
 */
class StopPlayerRunnable implements Runnable 
        {
            final BluetoothHeartActivity owner;

            StopPlayerRunnable(BluetoothHeartActivity activity) {
                owner = activity;
            }

            @Override
            public void run() {
                owner.heartChart.c();
            }
        }
