/*
 * Runnable that passes a message string captured at construction to the activity's
 * superShowMessageOnUi when run.
 */
package com.bm.ui.longin;

class MessageRunnable implements Runnable {
  final RetrieveActivity_ activity;

  final String message;

  MessageRunnable(RetrieveActivity_ activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public void run() {
    activity.superShowMessageOnUi(message);
  }
}
