/*
 * Wraps BluetoothHeartActivity_'s static callSuperShowSaveSuccess as a Runnable for the activity
 * captured at construction, so the call can be queued and run later.
 */
package com.bm.ui.bluetooth;

class RefreshRunnable implements Runnable  
        {
            final BluetoothHeartActivity_ activity;

            RefreshRunnable(BluetoothHeartActivity_ activity) {
                this.activity = activity;
            }

            @Override
            public void run() {
                BluetoothHeartActivity_.callSuperShowSaveSuccess(activity);
            }
        }
