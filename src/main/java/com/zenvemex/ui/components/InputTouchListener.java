/*
 * Closes any open tool panel when the input field is touched, keeping the input row visible, and
 * returns false so the field still handles the touch itself.
 */
package com.zenvemex.ui.components;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class InputTouchListener implements View.OnTouchListener {

  final TalkInputPanel panel;

  InputTouchListener(TalkInputPanel panel) {
    this.panel = panel;
  }

  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouch(View v, MotionEvent event) {
    panel.switchPanel(View.GONE, false);
    return false;
  }

}
