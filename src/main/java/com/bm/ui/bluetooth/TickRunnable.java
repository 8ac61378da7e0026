/*
 * Runs owner.animatePulse on animationView about once a second by posting itself back to that view
 * after each run. It keeps repeating until it is removed from the view's queue.
 */
package com.bm.ui.bluetooth;

class TickRunnable implements Runnable 
        {
            final HeartRateMonitorActivity owner;

            TickRunnable(HeartRateMonitorActivity activity) {
                owner = activity;
            }

            @Override
            public void run() {
                owner.animatePulse(owner.animationView);
                // Posting after the animation call starts the next 1000 ms delay from the end of
                // this run.
                owner.animationView.postDelayed(this, 1000L);
            }
        }
