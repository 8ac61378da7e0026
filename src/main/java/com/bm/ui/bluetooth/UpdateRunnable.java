package com.bm.ui.bluetooth;

class UpdateRunnable implements Runnable 
        {
            final BluetoothHeartActivity_ activity;

            UpdateRunnable(BluetoothHeartActivity_ activity) {
                this.activity = activity;
            }

            @Override
            public void run() {
                // Deferred call to hidePlayButton on the given activity.
                BluetoothHeartActivity_.callSuperHidePlayButton(activity);
            }
        }
