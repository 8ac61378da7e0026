/*
 * Captures a receiver and a path text and, when run, hands both to
 * CheckDetailActivity_.callSuperAddImageView as one deferred call.
 */
package com.bm.ui.check;

class AddImageRunnable implements Runnable {
  private final CheckDetailActivity_ receiver;

  private final java.lang.String text;

  AddImageRunnable(CheckDetailActivity_ receiver, java.lang.String text) {
    this.receiver = receiver;
    this.text = text;
  }

  @Override
  public void run() {
    CheckDetailActivity_.callSuperAddImageView(receiver, text);
  }
}
