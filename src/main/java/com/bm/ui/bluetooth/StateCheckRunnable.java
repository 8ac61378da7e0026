package com.bm.ui.bluetooth;

class StateCheckRunnable implements Runnable 
        {
            final BluetoothHeartActivity owner;

            StateCheckRunnable(BluetoothHeartActivity activity) {
                owner = activity;
            }

            @Override
            public void run() {
                // Resumes measuring only when nothing is playing, so playback is not interrupted.
                if (!owner.playing) {
                    owner.startMeasure();
                }
            }
        }
