/*
 * When run, calls CheckDetailActivity_.callSuperDismissProgress on the captured receiver; it
 * carries no other state.
 */
package com.bm.ui.check;

class ClearRunnable implements Runnable {
  private final CheckDetailActivity_ receiver;

  ClearRunnable(CheckDetailActivity_ receiver) {
    this.receiver = receiver;
  }

  @Override
  public void run() {
    CheckDetailActivity_.callSuperDismissProgress(receiver);
  }
}
