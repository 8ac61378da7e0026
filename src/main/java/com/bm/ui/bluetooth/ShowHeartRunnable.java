package com.bm.ui.bluetooth;

class ShowHeartRunnable implements Runnable 
            {

                @Override
                public void run() {
                    // Hands the index fixed at construction to the base drawPoint when run.
                    BluetoothHeartDetailActivity_.callSuperDrawPoint(activity, value);
                }

                final BluetoothHeartDetailActivity_ activity;
                final int value;

                ShowHeartRunnable(BluetoothHeartDetailActivity_ activity, int value) {
                    this.activity = activity;
                    this.value = value;
                }
            }
