/*
 * When run, calls CheckRecordActivity_.callSuperShowLoading on the captured receiver; it carries
 * no other state.
 */
package com.bm.ui.check;

class ReloadRunnable implements Runnable {
  private final CheckRecordActivity_ receiver;

  ReloadRunnable(CheckRecordActivity_ receiver) {
    this.receiver = receiver;
  }

  @Override
  public void run() {
    CheckRecordActivity_.callSuperShowLoading(receiver);
  }
}
