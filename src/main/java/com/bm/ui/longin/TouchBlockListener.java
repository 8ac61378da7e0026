/*
 * Touch listener that returns true for every event, so the view it is attached to consumes all
 * touches and none are passed on to other views.
 */
package com.bm.ui.longin;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class TouchBlockListener implements View.OnTouchListener {
    final RetrieveActivity owner;

    TouchBlockListener(RetrieveActivity owner) {
        this.owner = owner;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
