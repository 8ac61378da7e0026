/*
 * Wraps BluetoothHeartActivity_'s static callSuperOnSaveStart as a Runnable for the activity
 * captured at construction, so the call can be queued and run later.
 */
package com.bm.ui.bluetooth;

class ClearRunnable implements Runnable 
        {
            final BluetoothHeartActivity_ activity;

            ClearRunnable(BluetoothHeartActivity_ activity) {
                this.activity = activity;
            }

            @Override
            public void run() {
                BluetoothHeartActivity_.callSuperOnSaveStart(activity);
            }
        }
