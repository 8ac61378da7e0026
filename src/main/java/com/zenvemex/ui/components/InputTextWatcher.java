/*
 * Swaps the send button and the mode-change button as the input text changes: empty or null text
 * shows only the mode-change button, any other text shows only the send button.
 */
package com.zenvemex.ui.components;

import android.view.View;

import com.bm.ui.util.SimpleTextWatcher;

import org.apache.http.util.TextUtils;

class InputTextWatcher extends SimpleTextWatcher {

  final TalkInputPanel panel;

  InputTextWatcher(TalkInputPanel panel) {
    this.panel = panel;
  }

  @Override
  public void onTextChanged(CharSequence s, int start,
      int before, int count) {
    if (TextUtils.isEmpty(s)) {
      panel.sendButton.setVisibility(View.GONE);
      panel.modeChangeButton.setVisibility(View.VISIBLE);
    } else {
      panel.sendButton.setVisibility(View.VISIBLE);
      panel.modeChangeButton.setVisibility(View.GONE);
    }
  }
}
