/*
 * Queues BluetoothHeartActivity_.callSuperShowText as a Runnable. The activity, the target
 * TextView and the text captured at construction are passed through unchanged when it runs.
 */
package com.bm.ui.bluetooth;

import android.widget.TextView;

class SetTextRunnable implements Runnable 
            {

                @Override
                public void run() {
                    BluetoothHeartActivity_.callSuperShowText(activity, view, text);
                }

                final BluetoothHeartActivity_ activity;
                final TextView view;
                final String text;

                SetTextRunnable(BluetoothHeartActivity_ activity, TextView view, String text) {
                    this.activity = activity;
                    this.view = view;
                    this.text = text;
                }
            }
