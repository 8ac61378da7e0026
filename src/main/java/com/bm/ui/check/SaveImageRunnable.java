/*
 * When run, passes the captured receiver and text to CheckDetailActivity_.callSuperShowMessageOnUi
 * as one deferred call.
 */
package com.bm.ui.check;

class SaveImageRunnable implements Runnable {
  private final CheckDetailActivity_ receiver;

  private final java.lang.String text;

  SaveImageRunnable(CheckDetailActivity_ receiver, java.lang.String text) {
    this.receiver = receiver;
    this.text = text;
  }

  @Override
  public void run() {
    CheckDetailActivity_.callSuperShowMessageOnUi(receiver, text);
  }
}
