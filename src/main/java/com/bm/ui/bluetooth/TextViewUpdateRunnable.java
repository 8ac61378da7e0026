/*
 * Holds a view and its text and, when run, hands them to the activity's setTextView, which applies
 * the text on the main thread.
 */
package com.bm.ui.bluetooth;

import android.widget.TextView;

class TextViewUpdateRunnable implements Runnable {
    final BluetoothWeightActivity_ activity;
    final TextView textView;
    final String text;

    TextViewUpdateRunnable(BluetoothWeightActivity_ activity, TextView textView, String text) {
        this.activity = activity;
        this.textView = textView;
        this.text = text;
    }

    @Override
    public void run() {
        activity.setTextView(textView, text);
    }
}
