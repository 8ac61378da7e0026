/*
 * Carries a TextView and its new text from HeartRateFragment.setText to the main thread, where run
 * applies them through the base setText.
 */
package com.bm.ui.bluetooth.measure;

import android.widget.TextView;

class TextUpdateTask implements Runnable {
    final HeartRateFragment owner;
    final TextView view;
    final String text;

    TextUpdateTask(HeartRateFragment owner, TextView view, String text) {
        this.owner = owner;
        this.view = view;
        this.text = text;
    }

    @Override
    public void run() {
        owner.superSetText(view, text);
    }
}
