package com.bm.ui.bluetooth;

class ShowHeartRunnable implements Runnable 
            {

                @Override
                public void run() {
                    // Forwards the index fixed at construction to drawPoint when run.
                    activity.drawPoint(value);
                }

                final BluetoothHeartDetailActivity_ activity;
                final int value;

                ShowHeartRunnable(BluetoothHeartDetailActivity_ activity, int i) {
                    this.activity = activity;
                    value = i;
                }
            }
