/*
 * When run, passes the captured receiver and record list to
 * CheckRecordActivity_.callSuperShowRecords as one deferred call.
 */
package com.bm.ui.check;

class AddRecordsRunnable implements Runnable {
  private final CheckRecordActivity_ receiver;

  private final java.util.List records;

  AddRecordsRunnable(CheckRecordActivity_ receiver, java.util.List records) {
    this.receiver = receiver;
    this.records = records;
  }

  @Override
  public void run() {
    CheckRecordActivity_.callSuperShowRecords(receiver, records);
  }
}
