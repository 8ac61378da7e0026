/*
 * Wraps BluetoothHeartActivity_'s static callSuperCaptureScreen as a Runnable for the activity
 * captured at construction, so it can be queued.
 */
package com.bm.ui.bluetooth;

class ResetRunnable implements Runnable 
        {
            final BluetoothHeartActivity_ activity;

            ResetRunnable(BluetoothHeartActivity_ activity) {
                this.activity = activity;
            }

            @Override
            public void run() {
                BluetoothHeartActivity_.callSuperCaptureScreen(activity);
            }
        }
