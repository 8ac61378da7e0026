package com.bm.ui.bluetooth;

class TickRunnable implements Runnable 
        {
            final BluetoothHeartActivity owner;

            TickRunnable(BluetoothHeartActivity activity) {
                owner = activity;
            }

            @Override
            public void run() {
                owner.animatePulse(owner.animationView);
                // Reposts itself every second, so it repeats until removed from the view's queue.
                owner.animationView.postDelayed(this, 1000L);
            }
        }
