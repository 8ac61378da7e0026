/*
 * When run, calls CheckDetailActivity_.callSuperShowProgress on the captured receiver; it carries
 * no other state.
 */
package com.bm.ui.check;

class RefreshRunnable implements Runnable {
  private final CheckDetailActivity_ receiver;

  RefreshRunnable(CheckDetailActivity_ receiver) {
    this.receiver = receiver;
  }

  @Override
  public void run() {
    CheckDetailActivity_.callSuperShowProgress(receiver);
  }
}
