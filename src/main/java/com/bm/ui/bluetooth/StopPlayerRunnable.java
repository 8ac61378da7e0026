/*
 * Runnable that calls the c method of HeartRateMonitorActivity's heartChart field, so that call
 * can be posted to a view or handler queue.
 */
package com.bm.ui.bluetooth;

class StopPlayerRunnable implements Runnable 
        {
            final HeartRateMonitorActivity owner;

            StopPlayerRunnable(HeartRateMonitorActivity activity) {
                owner = activity;
            }

            @Override
            public void run() {
                owner.heartChart.c();
            }
        }
