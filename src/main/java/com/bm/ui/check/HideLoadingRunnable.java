/*
 * When run, calls CheckRecordActivity_.callSuperHideLoading on the captured receiver; it carries
 * no other state.
 */
package com.bm.ui.check;

class HideLoadingRunnable implements Runnable {
  private final CheckRecordActivity_ receiver;

  HideLoadingRunnable(CheckRecordActivity_ receiver) {
    this.receiver = receiver;
  }

  @Override
  public void run() {
    CheckRecordActivity_.callSuperHideLoading(receiver);
  }
}
